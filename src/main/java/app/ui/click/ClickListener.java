package app.ui.click;

import android.view.View;

/**
 * Forwards every click to the handler with the fixed id 1; the index passed to the constructor is
 * never stored.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler listener;

    public interface ClickHandler {
        void handle(int id, View view);
    }

    public ClickListener(
        ClickHandler listener,
        int index
    ) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.handle(1, v);
    }
}
