package com.ww.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ww.sdk.utils.IdentifierGetter;

/**
 * Invites the player to watch a video for a reward. Its one button reports the tap to the
 * listener; what follows is up to the caller.
 */
public class AdDialog extends Dialog {
    /**
     * May be null; a tap then does nothing.
     */
    private final IAdClickListener adClickListener;

    public AdDialog(Context context, int themeResId, IAdClickListener listener) {
        super(context, themeResId);
        this.adClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIndentifier(getContext(), "oo_ad_dialog"));
        // The dialog is not dismissed here; the listener decides what follows. The layout must
        // contain btn_ad_watch.
        findViewById(IdentifierGetter.getIDIndentifier(getContext(), "btn_ad_watch")).setOnClickListener(view -> {
            if (null != adClickListener) {
                adClickListener.OnClick();
            }
        });
    }

    public interface IAdClickListener {
        void OnClick();
    }
}
