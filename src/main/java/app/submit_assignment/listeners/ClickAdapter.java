package app.submit_assignment.listeners;

import android.view.View;

/**
 * Binds one fixed row position to a click so the shared listener knows which row was tapped.
 */
public final class ClickAdapter implements View.OnClickListener {

    public final RowClickListener rowListener;
    /**
     * Captured when the adapter is built; it does not follow the row if items shift later.
     */
    public final int position;

    public ClickAdapter(RowClickListener rowListener, int position) {
        this.rowListener = rowListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored position together with the clicked view.
        rowListener.onRowClick(position, v);
    }

    public interface RowClickListener {
        void onRowClick(int position, View view);
    }
}
