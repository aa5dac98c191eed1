/*
 * Returns a LayoutInflater bound to the view group's context, after failing with the caller's
 * parameter name if the group is null.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutInflaters {
    public static LayoutInflater createInflater(ViewGroup viewGroup, String parameterName) {
        Intrinsics.checkNotNullParameter(viewGroup, parameterName);
        return LayoutInflater.from(viewGroup.getContext());
    }
}
