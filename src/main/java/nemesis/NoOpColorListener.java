package nemesis;

public final class NoOpColorListener implements ColorListener {

    @Override
    public final void onColorSelected(ColorChoice color, boolean fromUser) {
    }
}
