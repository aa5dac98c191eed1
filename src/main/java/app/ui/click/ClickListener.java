package app.ui.click;

import android.view.View;

/**
 * Forwards every click to the handler with the index passed to the constructor.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler listener;
    public final int index;

    public interface ClickHandler {
        void handle(int index, View view);
    }

    public ClickListener(
        ClickHandler listener,
        int index
    ) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.handle(index, v);
    }
}
