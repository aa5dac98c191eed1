package app.submit_assignment.listeners;

import android.view.View;

/**
 * Binds one fixed source id to a click so the shared listener knows which view was tapped.
 */
public final class ClickAdapter implements View.OnClickListener {

    public final SourceClickListener listener;
    /**
     * Fixed when the adapter is built: the binding tells its clickable views apart by it.
     */
    public final int sourceId;

    public ClickAdapter(SourceClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored source id together with the clicked view.
        listener.onSourceClick(sourceId, v);
    }

    public interface SourceClickListener {
        void onSourceClick(int sourceId, View view);
    }
}
