package nemesis;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public final class NoOpColorListener implements ColorEnvelopeListener {

    @Override
    public final void onColorSelected(ColorEnvelope color, boolean fromUser) {
    }
}
