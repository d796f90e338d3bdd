/*
 * Feeds a RecyclerView one code-built ImageView per entry in icons, and binds each row to that
 * entry's drawable resource id. The list is public and filled by the caller. After changing it,
 * the caller must notify the adapter, because RecyclerView only rebinds rows on notify calls.
 */
package nemesis;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// the map icon list of MapIconsActivity: one image row per icon (drawable resource ids in icons)
public final class MapIconsAdapter extends RecyclerView.Adapter<MapIconsAdapter.IconHolder> {
    public final ArrayList<Integer> icons = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.icons.size();
    }

    @Override
    public final IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // RecyclerView.LayoutParams is the params type RecyclerView expects on its children.
        // Wrap-content sizes each row to its drawable.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconHolder(image);
    }

    @Override
    public final void onBindViewHolder(IconHolder holder, int position) {
        holder.image.setImageResource(this.icons.get(position));
    }

    public static final class IconHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public IconHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
