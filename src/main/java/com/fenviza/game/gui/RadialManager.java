/*
 * Drives a ten-slot radial menu overlay whose slot contents are picked by numeric item IDs and
 * whose taps are sent to native code. onCreateView inflates the layout once, sizes and centres it
 * in the activity's front UI layer, caches the button, image and text views of each slot, and
 * wires them all to this click listener. Show maps each requested ID through mRadialItemsDB to an
 * icon and a label, and rebuilds only the slots whose stored tag differs from the new ID. onClick
 * sends the stored ID of the tapped slot, or a fixed code for the close button, to
 * onRadialClicked. Show reads the tags that onCreateView sets, so onCreateView must run first.
 */
package com.fenviza.game.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenviza.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import nemesis.ButtonTouchListener;
import nemesis.OverlayUIView;
import nemesis.StringDecoder;
import nemesis.UIViewHelper;

/**
 * One listener instance serves the close button and all ten slots, so onClick tells them apart by
 * comparing view references.
 */
public class RadialManager extends OverlayUIView implements View.OnClickListener {

    /**
     * Pairs a drawable resource ID with the label shown under that icon in a slot.
     */
    public static class RadialItemInfo {
        public final int imageViewID;
        public final String text;

        public RadialItemInfo(int imageViewID, String text) {
            this.imageViewID = imageViewID;
            this.text = text;
        }
    }

    /**
     * Sizes the three per-slot view arrays and mButtonID, and matches the ten parameters of Show.
     */
    private final int RADIAL_BUTTON_COUNT = 10;
    /**
     * Lookup table indexed by the item ID passed to Show, with 120 entries, so valid IDs run from
     * 0 to 119. Several entries share one drawable, so the icon alone does not identify an ID.
     */
    private final RadialItemInfo[] mRadialItemsDB = new RadialItemInfo[]{
            /* 000 */new RadialItemInfo(R.drawable.ic_radial_icon_20, StringDecoder.decode("","")),
            /* 001 */new RadialItemInfo(R.drawable.radial_celular_1, StringDecoder.decode("","")),
            /* 002 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 003 */new RadialItemInfo(R.drawable.radial_loja, StringDecoder.decode("","")),
            /* 004 */new RadialItemInfo(R.drawable.radial_all_tab, StringDecoder.decode("","")),
            /* 005 */new RadialItemInfo(R.drawable.radial_codigo, StringDecoder.decode("","")),
            /* 006 */new RadialItemInfo(R.drawable.radial_ajuda, StringDecoder.decode("","")),
            /* 007 */new RadialItemInfo(R.drawable.radial_report, StringDecoder.decode("","")),
            /* 008 */new RadialItemInfo(R.drawable.ic_radial_icon_14, StringDecoder.decode("","")),
            /* 009 */new RadialItemInfo(R.drawable.ic_radial_icon_11, StringDecoder.decode("","")),

            /* 010 */new RadialItemInfo(R.drawable.ic_radial_icon_04, StringDecoder.decode("","")),
            /* 011 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 012 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 013 */new RadialItemInfo(R.drawable.radial_dance, StringDecoder.decode("","")),
            /* 014 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 015 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 016 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 017 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 018 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 019 */new RadialItemInfo(R.drawable.radial_dance, StringDecoder.decode("","")),

            /* 020 */new RadialItemInfo(R.drawable.radial_alegri, StringDecoder.decode("","")),
            /* 021 */new RadialItemInfo(R.drawable.radial_alegri_2, StringDecoder.decode("","")),
            /* 022 */new RadialItemInfo(R.drawable.radial_triste, StringDecoder.decode("","")),
            /* 023 */new RadialItemInfo(R.drawable.radial_triste, StringDecoder.decode("","")),
            /* 024 */new RadialItemInfo(R.drawable.radial_irritado, StringDecoder.decode("","")),
            /* 025 */new RadialItemInfo(R.drawable.radial_triste, StringDecoder.decode("","")),
            /* 026 */new RadialItemInfo(R.drawable.radial_tenso, StringDecoder.decode("","")),
            /* 027 */new RadialItemInfo(R.drawable.radial_tenso, StringDecoder.decode("","")),
            /* 028 */new RadialItemInfo(R.drawable.radial_tenso, StringDecoder.decode("","")),
            /* 029 */new RadialItemInfo(R.drawable.radial_tenso, StringDecoder.decode("","")),

            /* 030 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 031 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 032 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 033 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 034 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 035 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 036 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 037 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 038 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 039 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 040 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 041 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 042 */new RadialItemInfo(R.drawable.radial_dance, StringDecoder.decode("","")),
            /* 043 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 044 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 045 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 046 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 047 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 048 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 049 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),

            /* 050 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 051 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 052 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 053 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 054 */new RadialItemInfo(R.drawable.radial_action, StringDecoder.decode("","")),
            /* 055 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 056 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 057 */new RadialItemInfo(R.drawable.ic_radial_icon_21, StringDecoder.decode("","")),
            /* 058 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 059 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),

            /* 060 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 061 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 062 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 063 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 064 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 065 */new RadialItemInfo(R.drawable.radial_sit, StringDecoder.decode("","")),
            /* 066 */new RadialItemInfo(R.drawable.radial_deitar, StringDecoder.decode("","")),
            /* 067 */new RadialItemInfo(R.drawable.radial_deitar, StringDecoder.decode("","")),
            /* 068 */new RadialItemInfo(R.drawable.radial_deitar, StringDecoder.decode("","")),
            /* 069 */new RadialItemInfo(R.drawable.radial_deitar, StringDecoder.decode("","")),

            /* 070 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 071 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 072 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 073 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 074 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 075 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 076 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 077 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 078 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 079 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),

            /* 080 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 081 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 082 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 083 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 084 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 085 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 086 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 087 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 088 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),
            /* 089 */new RadialItemInfo(R.drawable.radial_run, StringDecoder.decode("","")),

            /* 090 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 091 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 092 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 093 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 094 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 095 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 096 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 097 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 098 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 099 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),

            /* 100 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 101 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 102 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 103 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 104 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 105 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 106 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 107 */new RadialItemInfo(R.drawable.radial_bar, StringDecoder.decode("","")),
            /* 108 */new RadialItemInfo(R.drawable.radial_eat, StringDecoder.decode("","")),
            /* 109 */new RadialItemInfo(R.drawable.radial_eat, StringDecoder.decode("","")),

            /* 110 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 111 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 112 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 113 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 114 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 115 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 116 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 117 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 118 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
            /* 119 */new RadialItemInfo(R.drawable.radial_dance_2, StringDecoder.decode("","")),
    };

    /**
     * Both animations are loaded once and shared by every slot through setVisibleWithAnim, rather
     * than loaded again for each call.
     */
    final Animation animItemShow = AnimationUtils.loadAnimation(mContextUI, R.anim.radial_item_show);
    final Animation animItemHide = AnimationUtils.loadAnimation(mContextUI, R.anim.radial_item_hide);

    /**
     * Slot arrays share one index: element i of mButtonImage, mButtonItem and mButtonText belongs
     * to the same slot, and each is filled in onCreateView.
     */
    final ImageView[] mButtonImage = new ImageView[RADIAL_BUTTON_COUNT];
    final ConstraintLayout[] mButtonItem = new ConstraintLayout[RADIAL_BUTTON_COUNT];
    /**
     * Clicking this view makes onClick report the fixed code 254 instead of a table ID.
     */
    ConstraintLayout mButtonClose;

    /**
     * Holds the table ID now shown in each slot; onClick reads it to tell native code which item
     * was picked. It is written only when a slot is rebuilt with a valid ID.
     */
    private final int[] mButtonID = new int[RADIAL_BUTTON_COUNT];
    final TextView[] mButtonText = new TextView[RADIAL_BUTTON_COUNT];

    public RadialManager(NvEventQueueActivity context) {
        super(context);
    }

    /**
     * Resets the panel to fully opaque and full size before animating, so the shrink always starts
     * from the full state even if a show animation was cut short. The panel then fades and scales
     * to zero over 150 ms.
     */
    @Override
    public ViewPropertyAnimator transactionHide() {
        // The panel is made visible first so the shrinking animation can be seen.
        mViewUI.setVisibility(View.VISIBLE);
        mViewUI.clearAnimation();
        mViewUI.setAlpha(1.0f);
        mViewUI.setScaleX(1.0f);
        mViewUI.setScaleY(1.0f);
        return mViewUI.animate().alpha(0).scaleX(0).scaleY(0).setDuration(150);
    }

    /**
     * Mirrors transactionHide: the panel starts transparent and at zero scale, then grows to full
     * opacity and size over 150 ms.
     */
    @Override
    public ViewPropertyAnimator transactionShow() {
        mViewUI.clearAnimation();
        mViewUI.setAlpha(0.0f);
        mViewUI.setScaleX(0.0f);
        mViewUI.setScaleY(0.0f);
        // Visibility is set after alpha and scale are zeroed, so the panel never shows for a frame
        // at full size.
        mViewUI.setVisibility(View.VISIBLE);
        return mViewUI.animate().alpha(1).scaleX(1).scaleY(1).setDuration(150);
    }

    /**
     * Runs the base-class hide and then also hides mViewUI through UIViewHelper.
     */
    public void Hide() {
        super.hideView();
        UIViewHelper.setViewHidden(mViewUI, true);
    }

    /**
     * Each argument is a table ID for slot 0 to 9. A negative value empties that slot. A value of
     * 120 or more leaves the slot exactly as it was. Any other value shows the matching icon and
     * label.
     */
    public void Show(int radialItem0,
                     int radialItem1,
                     int radialItem2,
                     int radialItem3,
                     int radialItem4,
                     int radialItem5,
                     int radialItem6,
                     int radialItem7,
                     int radialItem8,
                     int radialItem9) {
        // If the base class does not leave the view in the shown state, the method returns before
        // touching any slot.
        super.showView();
        if (!isShow())
            return;

        // Packs the ten arguments into an array so one loop can handle every slot by index.
        int[] radialItem = {
                radialItem0,
                radialItem1,
                radialItem2,
                radialItem3,
                radialItem4,
                radialItem5,
                radialItem6,
                radialItem7,
                radialItem8,
                radialItem9
        };
        for (int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
            int radialID = radialItem[i];
            // IDs past the end of the table are skipped without any change, so they cannot index
            // outside mRadialItemsDB.
            if (radialID < mRadialItemsDB.length) {
                // A negative ID hides the slot and resets its tag to -1. A later valid ID then
                // always differs from the tag and rebuilds the slot.
                if (radialID < 0) {
                    setVisibleWithAnim(mButtonItem[i], View.GONE);
                    mButtonItem[i].setTag(-1);
                } else {
                    // Rebuilds a slot only when its ID changes. Example: a slot tagged -1 and
                    // given 12 gets the radial_dance_2 icon, tag 12 and mButtonID 12. A second
                    // call with 12 leaves it untouched, with no animation replayed.
                    if ((int) mButtonItem[i].getTag() != radialItem[i]) {
                        // The hide call is a no-op on a slot that is already GONE. On a visible
                        // slot it starts the hide animation, which the show animation started
                        // below then replaces.
                        setVisibleWithAnim(mButtonItem[i], View.GONE);
                        mButtonImage[i].setImageResource(mRadialItemsDB[radialItem[i]].imageViewID);
                        mButtonText[i].setText(mRadialItemsDB[radialItem[i]].text);
                        // The tag stores the new ID for the next comparison. mButtonID keeps the
                        // same value for click handling.
                        mButtonItem[i].setTag(radialItem[i]);
                        mButtonID[i]=radialItem[i];
                        setVisibleWithAnim(mButtonItem[i], View.VISIBLE);
                    }
                }
            }
        }
        // Runs after all slots are updated, so the panel appears with its final contents.
        UIViewHelper.showView(mViewUI);
    }

    /**
     * Clicks are ignored while the panel is not shown, so nothing is sent to native code from a
     * hidden menu.
     */
    @Override
    public void onClick(View view) {
        if (!isShow())
            return;
        if (view == mButtonClose) {
            // The close button goes through the same native callback as the items, with 254 as its
            // code instead of a table index.
            onRadialClicked(254);
        } else {
            // Finds the tapped slot by reference and forwards the ID stored for it when that slot
            // was last rebuilt.
            for (int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
                if (view == mButtonItem[i]) {
                    onRadialClicked(mButtonID[i]);
                }
            }
        }
    }

    /**
     * Builds the view tree once. If the panel is already shown, it returns early and the existing
     * views are kept.
     */
    @Override
    public void onCreateView() {
        if (isShow())
            return;

        // The result is cast to LayoutInflater, so the system service looked up here must be the
        // layout inflater.
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(StringDecoder.decode("",""));
        // Inflated with no parent. The layout params come from the addView call below and are
        // adjusted afterwards.
        mViewUI = (ViewGroup) inflater.inflate(R.layout.radial_brp, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(mViewUI,
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // The cast works only because the front UI layout hands back FrameLayout.LayoutParams. The
        // MATCH_PARENT size given to addView is then replaced by a square of the _236sdp
        // dimension, centred in the layer.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewUI.getLayoutParams();
        params.width = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        params.height = NvEventQueueActivity.getInstance().getResources().getDimensionPixelSize(R.dimen._236sdp);
        params.gravity = Gravity.CENTER;
        mViewUI.setLayoutParams(params);
        // A Z of 8 puts the panel above sibling views in the front layer that have a lower
        // elevation.
        mViewUI.setZ(8.0f);

        // Each findViewById result is cast to the type the layout is expected to hold. A missing
        // ID gives null, and the listener setup below would then fail.
        mButtonClose = (ConstraintLayout) mViewUI.findViewById(R.id.radial_close);

        mButtonItem[0] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_00);
        mButtonItem[1] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_01);
        mButtonItem[2] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_02);
        mButtonItem[3] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_03);
        mButtonItem[4] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_04);
        mButtonItem[5] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_05);
        mButtonItem[6] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_06);
        mButtonItem[7] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_07);
        mButtonItem[8] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_08);
        mButtonItem[9] = (ConstraintLayout) mViewUI.findViewById(R.id.radial_button_09);

        mButtonImage[0] = (ImageView) mViewUI.findViewById(R.id.radial_image_00);
        mButtonImage[1] = (ImageView) mViewUI.findViewById(R.id.radial_image_01);
        mButtonImage[2] = (ImageView) mViewUI.findViewById(R.id.radial_image_02);
        mButtonImage[3] = (ImageView) mViewUI.findViewById(R.id.radial_image_03);
        mButtonImage[4] = (ImageView) mViewUI.findViewById(R.id.radial_image_04);
        mButtonImage[5] = (ImageView) mViewUI.findViewById(R.id.radial_image_05);
        mButtonImage[6] = (ImageView) mViewUI.findViewById(R.id.radial_image_06);
        mButtonImage[7] = (ImageView) mViewUI.findViewById(R.id.radial_image_07);
        mButtonImage[8] = (ImageView) mViewUI.findViewById(R.id.radial_image_08);
        mButtonImage[9] = (ImageView) mViewUI.findViewById(R.id.radial_image_09);

        mButtonText[0] = (TextView) mViewUI.findViewById(R.id.radial_text_00);
        mButtonText[1] = (TextView) mViewUI.findViewById(R.id.radial_text_01);
        mButtonText[2] = (TextView) mViewUI.findViewById(R.id.radial_text_02);
        mButtonText[3] = (TextView) mViewUI.findViewById(R.id.radial_text_03);
        mButtonText[4] = (TextView) mViewUI.findViewById(R.id.radial_text_04);
        mButtonText[5] = (TextView) mViewUI.findViewById(R.id.radial_text_05);
        mButtonText[6] = (TextView) mViewUI.findViewById(R.id.radial_text_06);
        mButtonText[7] = (TextView) mViewUI.findViewById(R.id.radial_text_07);
        mButtonText[8] = (TextView) mViewUI.findViewById(R.id.radial_text_08);
        mButtonText[9] = (TextView) mViewUI.findViewById(R.id.radial_text_09);

        // ButtonTouchListener handles the touch feedback, while the click itself still reaches
        // onClick through setOnClickListener.
        mButtonClose.setOnTouchListener(new ButtonTouchListener((Context) mContextUI, mButtonClose));
        mButtonClose.setOnClickListener(this);

        for (int i = 0; i < RADIAL_BUTTON_COUNT; i++) {
            // Each slot gets its own ButtonTouchListener bound to that slot's view.
            mButtonItem[i].setOnTouchListener(new ButtonTouchListener((Context) mContextUI, mButtonItem[i]));
            mButtonItem[i].setOnClickListener(this);
            // Show casts this tag to int and compares it with the requested ID. Starting at -1
            // makes the first valid ID of any slot count as a change.
            mButtonItem[i].setTag(-1);
        }

        // The panel stays hidden after creation until Show or transactionShow makes it visible.
        mViewUI.setVisibility(View.GONE);
    }

    /**
     * Changes a single slot's visibility and plays the shared show or hide animation that matches
     * the new state.
     */
    public void setVisibleWithAnim(View view, int visible) {
        // Returns early when the state is unchanged, so a slot already in the target state does
        // not replay its animation.
        if (view.getVisibility() == visible)
            return;

        // The animation starts before the visibility change. A view switched to GONE still plays
        // its hide animation, since a running view animation keeps being drawn.
        view.startAnimation(visible == View.VISIBLE ? animItemShow : animItemHide);
        view.setVisibility(visible);
    }

    /**
     * Implemented in native code through JNI. It receives either a table ID from mButtonID or 254
     * from the close button.
     */
    private native void onRadialClicked(int radialID);
}
