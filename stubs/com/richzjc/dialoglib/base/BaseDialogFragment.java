// Stand-in for richzjc's dialoglib BaseDialogFragment (not served here): a DialogFragment that inflates
// getLayoutResId() with the theme getDialogStyle(), hands the view to initView and initData, places its window by
// getGravity(), getDialogWidth() and getDialogHeight(), and tells the OnDismissListener when it closes.
package com.richzjc.dialoglib.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    public abstract int getLayoutResId();

    public abstract int getGravity();

    public abstract int getDialogStyle();

    public abstract int getDialogWidth();

    public abstract int getDialogHeight();

    public abstract void initData();

    public void initView(View rootView) {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(getGravity());
        window.setLayout(getDialogWidth(), getDialogHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
