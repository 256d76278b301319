/*
 * Shows app-wide modal dialogs that all reuse one inflated layout held in static fields. init must
 * run first: it inflates the layout once and caches its title, content, cover image, placeholder
 * and two button views. Each show method sets which of those views are visible, fills in text and
 * image, builds a fresh AlertDialog on a context from GlobalApplication, moves the shared view
 * into it and wires the buttons. Only one dialog can use the view at a time, so each button
 * handler detaches the view before calling back. recycle cancels the most recent dialog.
 */
package com.telbevio.drivecar.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.util.GlideUtils;

public class CommonDialog {
    /**
     * The dialog most recently built by any show method; each show call overwrites it with a new
     * one, and recycle cancels whichever is current.
     */
    private static AlertDialog mAlertDialog;
    /**
     * The single layout instance behind every dialog. A View can have only one parent, so each
     * show method detaches it before setView and each button handler detaches it again.
     */
    private static View mDialogView;
    private static TextView mOkView;
    private static TextView mCancelView;
    private static TextView mContentView;
    private static ImageView mCoverImage;
    private static TextView mTitleView;
    /**
     * Made visible in exactly the two variants that hide the title, showDialog(content, ok) and
     * showNoTitleDialog, and hidden in every other variant.
     */
    private static View mZhanWei;

    /**
     * Must run before any show method, which dereference these fields without null checks. It
     * inflates against the application context with no parent, so the layout's size comes from the
     * dialog it is later placed in.
     */
    public static void init() {
        mDialogView = LayoutInflater.from(GlobalApplication.getGlobalContext()).inflate(R.layout.common_dialog, null);
        mCoverImage = (ImageView) mDialogView.findViewById(R.id.dialog_cover);
        mTitleView = (TextView) mDialogView.findViewById(R.id.title_text);
        mContentView = (TextView) mDialogView.findViewById(R.id.content_text);
        mZhanWei = mDialogView.findViewById(R.id.zhanwei);
        mCancelView = (TextView) mDialogView.findViewById(R.id.cancel);
        mOkView = (TextView) mDialogView.findViewById(R.id.ok);
    }
    /**
     * cancel also fires any OnCancelListener, so recycling a mall dialog still records the "MALL"
     * time. Setting the field to null makes a second call do nothing.
     */
    public static void recycle(){
        if (mAlertDialog!=null){
            mAlertDialog.cancel();
            mAlertDialog=null;
        }
    }

    /**
     * Content and an OK button only. The title, cover and cancel views are hidden and the
     * placeholder takes the title's place.
     */
    public static void showDialog(String contentText, String okText, DialogInterface.OnClickListener listener) {
        mCoverImage.setVisibility(View.GONE);
        mCancelView.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.VISIBLE);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        // Color 0 is fully transparent, so only the layout's own background shows instead of the
        // default dialog frame.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Detaches the shared view from its previous dialog; without this, setView followed by
        // show would fail because the view still has a parent. removeAllViews clears every child
        // of that old parent, not just this view.
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        // The text and listeners are set after show. This works because they go onto the same view
        // objects that are now inside the dialog.
        mAlertDialog.show();
        mOkView.setText(okText);
        // The handler takes the view out of the dialog so the next show call can reuse it, but it
        // does not dismiss the dialog; the listener receives mAlertDialog, read when the click
        // happens, and can dismiss it.
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            listener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Same as the two-argument form but with a visible title, and the placeholder is hidden.
     */
    public static void showDialog(String titleText, String contentText, String okText, DialogInterface.OnClickListener listener) {
        mCoverImage.setVisibility(View.GONE);
        mCancelView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mOkView.setText(okText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            listener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Two-button form. The OK and cancel handlers each detach the view and call their own
     * listener.
     */
    public static void showDialog(String titleText, String contentText, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        mCoverImage.setVisibility(View.GONE);
        mCancelView.setVisibility(View.VISIBLE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mOkView.setText(okText);
        mCancelView.setText(cancelText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            okListener.onClick(mAlertDialog, 1);
        });
        mCancelView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            // Both handlers pass 1 as the which argument, so a listener shared by both buttons
            // cannot tell them apart by that value.
            cancelListener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Identical to the two-button showDialog except that the dialog is built on getWeakMainContext
     * instead of getWeakContext.
     */
    public static void showMainDialog(String titleText, String contentText, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        mCoverImage.setVisibility(View.GONE);
        mCancelView.setVisibility(View.VISIBLE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakMainContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mOkView.setText(okText);
        mCancelView.setText(cancelText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            okListener.onClick(mAlertDialog, 1);
        });
        mCancelView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            cancelListener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Single-button form with a cover picture fetched from imageUrl.
     */
    public static void showDialog(String titleText, String contentText, String okText, String imageUrl, DialogInterface.OnClickListener listener) {
        mCoverImage.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        // The remote image is requested after show, so the dialog may appear before the picture is
        // loaded.
        GlideUtils.loadImage(mCoverImage, imageUrl);
        mOkView.setText(okText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            listener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Single-button form with the cover taken from a local resource id instead of a URL.
     */
    public static void showDialog(String titleText, String contentText, String okText, int imageRes, DialogInterface.OnClickListener listener) {
        mCoverImage.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mCoverImage.setImageResource(imageRes);
        mOkView.setText(okText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            listener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * Two-button form with a resource cover. Unlike the showDialog variants, it also forces the OK
     * view visible.
     */
    public static void showImageDialog(String titleText, String contentText, String okText, String cancelText, int imageRes, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        mOkView.setVisibility(View.VISIBLE);
        mCoverImage.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.VISIBLE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mCoverImage.setImageResource(imageRes);
        mOkView.setText(okText);
        mCancelView.setText(cancelText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            okListener.onClick(mAlertDialog, 1);

        });
        mCancelView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            cancelListener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * One-button image form. It matches showDialog(title, content, ok, imageRes, listener) except
     * that it also sets the OK view visible.
     */
    public static void showImageDialog(String titleText, String contentText, String okText, int imageRes, DialogInterface.OnClickListener listener) {
        mOkView.setVisibility(View.VISIBLE);
        mCoverImage.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mCoverImage.setImageResource(imageRes);
        mOkView.setText(okText);
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            listener.onClick(mAlertDialog, 1);
        });

    }

    /**
     * One-button image dialog with no caller listener; both ways of closing it record the "MALL"
     * entry through TimeManager.
     */
    public static void showImageDialogMall(String titleText, String contentText, String okText, int imageRes) {
        mOkView.setVisibility(View.VISIBLE);
        mCoverImage.setVisibility(View.VISIBLE);
        mCancelView.setVisibility(View.GONE);
        mZhanWei.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleText);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mCoverImage.setImageResource(imageRes);
        mOkView.setText(okText);
        mOkView.setOnClickListener(v->{
            // This handler dismisses the dialog itself. dismiss does not fire the cancel listener
            // below, so one OK tap adds the time exactly once.
            mAlertDialog.dismiss();
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            TimeManager.addTime("MALL");
        });
        // Covers closing by cancel, such as back press or recycle, so the time is also recorded
        // when OK is never tapped.
        mAlertDialog.setOnCancelListener(dialog->{
            TimeManager.addTime("MALL");
        });
    }
    /**
     * Two buttons and no title or cover; the placeholder is shown where the title would be.
     */
    public static void showNoTitleDialog(String contentText, String okText, String cancelText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        mCancelView.setVisibility(View.VISIBLE);
        mZhanWei.setVisibility(View.VISIBLE);
        mCoverImage.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        mContentView.setText(contentText);
        mAlertDialog = new AlertDialog.Builder(GlobalApplication.getWeakContext()).create();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (mDialogView.getParent() != null) {
            ((ViewGroup) mDialogView.getParent()).removeAllViews();
        }
        mAlertDialog.setView(mDialogView);
        mAlertDialog.show();
        mOkView.setText(okText);
        mCancelView.setText(cancelText);
        // As in the other variants, the dialog is left open after the view is detached; closing it
        // is up to okListener.
        mOkView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            okListener.onClick(mAlertDialog, 1);
        });
        mCancelView.setOnClickListener(v ->{
            ((ViewGroup)mDialogView.getParent()).removeView(mDialogView);
            cancelListener.onClick(mAlertDialog, 1);
        });

    }

}
