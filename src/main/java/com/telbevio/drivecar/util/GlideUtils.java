package com.telbevio.drivecar.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.telbevio.drivecar.view.transformation.CircleTransform;
import com.telbevio.drivecar.view.transformation.CornersTransform;
import com.telbevio.drivecar.view.transformation.CornersTransformTop;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

import aldevel.appbase.util.ScreenUtils;

public class GlideUtils {

    /**
     * A resource id of 0 means no placeholder. A non-zero id is used both while loading and on
     * error. The centerCrop transform crops the bitmap to the view's size, so FIT_XY never
     * stretches it out of proportion.
     */
    public static void loadImage(final ImageView imageView, String url, int placeholderResId) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = imageView.getContext().getResources().getDrawable(placeholderResId);
            // SOURCE keeps only the original download on disk. Each crop size is transformed again
            // from that copy.
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        }
    }
    /**
     * url is treated as a local file path, not a web address. A missing or unreadable file ends in
     * the error drawable when a placeholder is given.
     */
    public static void loadImageFile(final ImageView imageView, String url, int placeholderResId) {
        File file = new File(url);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = imageView.getContext().getResources().getDrawable(placeholderResId);
            Glide.with(imageView.getContext())
                    .load(file)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        }
    }
    public static void loadImage(final ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter()
                .into(imageView);
    }
    public static void loadImage(final ImageView imageView, Uri url, int placeholderResId) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = imageView.getContext().getResources().getDrawable(placeholderResId);
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(imageView);
        }
    }
    /**
     * The request is a GIF request, so the image must decode as a GIF or the load ends in
     * onException. No loading placeholder is set, only the error drawable. Progress and refresh
     * views are updated through PhotoLoad.
     */
    public static void loadImage(final ImageView imageView, String url, int placeholderResId, ImageView.ScaleType scaleType, ProgressBar progressBar, View refresh) {
        imageView.setScaleType(scaleType);
        PhotoLoad photoLoad = new PhotoLoad(url, progressBar, refresh);
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = imageView.getContext().getResources().getDrawable(placeholderResId);
            Glide.with(imageView.getContext())
                    .load(url)
                    .asGif()
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(photoLoad)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(photoLoad)
                    .into(imageView);
        }
    }



    /**
     * No Glide transformation is applied, so the caller's scaleType alone decides how the image
     * fits. The placeholder appears only on error, not while loading.
     */
    public static void loadImage(final ImageView imageView, String url, int placeholderResId, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = imageView.getContext().getResources().getDrawable(placeholderResId);

            Glide.with(imageView.getContext())
                    .load(url)
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }
    /**
     * Downloads the original file instead of a sized bitmap, so the zoom view can tile a large
     * image and pan across it. Both failure paths show placeRes, hide progressBar and make no
     * visible.
     */
    public static void loadImageStatic(final SubsamplingScaleImageView imageView, String url, int placeRes, ProgressBar progressBar, View no) {
        Glide.with(imageView.getContext()).load(url).downloadOnly(new ViewTarget<SubsamplingScaleImageView, File>(imageView) {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                try {
                    //要先识别是什么图片多显示。
                    Bitmap bmp = BitmapFactory.decodeFile(resource.getPath());
                    int lHeight = bmp.getHeight();
                    int lWidth = bmp.getWidth();
                    // Only the dimensions are needed, so the pixels are released before the view
                    // loads the file itself.
                    bmp.recycle();
                    float lLodeImage = getInitImageScale(lWidth, lHeight);

                    // Both branches apply the same settings, so tall and short images open the
                    // same way.
                    if (ScreenUtils.getScreenHeight() < lHeight) {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        // The minimum scale equals the starting scale, so the user cannot zoom out
                        // past the width-filling fit. Zoom-in stops at 5x.
                        imageView.setMinScale(lLodeImage);
                        imageView.setMaxScale(5.0f);
                        // Starts at the width-filling scale with the state centred on source point
                        // (0,0), so a tall image opens at its top.
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(lLodeImage, new PointF(0, 0), 0));
                    } else {
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                        imageView.setMinScale(lLodeImage);
                        imageView.setMaxScale(5.0f);
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(lLodeImage, new PointF(0, 0), 0));
                    }

                    progressBar.setVisibility(View.GONE);
                    if (no.getVisibility() == View.VISIBLE)
                        no.setVisibility(View.GONE);

                } catch (Exception e) {
                    imageView.setImage(ImageSource.resource(placeRes));
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (no != null)
                        no.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageView.setImage(ImageSource.resource(placeRes));
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (no != null)
                    no.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 初始化图片缩放比例。
     */
    private static float getInitImageScale(int imageWidth, int imageHeight) {
        float lLodeImage = 1.0f;
        int imageRealWidth = imageWidth;
        int imageRealHeight = imageHeight;
        int lScreenWidth;
        int lScreenHeight;
        lScreenWidth = ScreenUtils.getScreenWidth();
        lScreenHeight = ScreenUtils.getScreenHeight();
        if (imageRealWidth > lScreenWidth && imageRealHeight > lScreenHeight) {
            lLodeImage = lScreenWidth * 1.0f / imageRealWidth;
        } else if (imageRealWidth < lScreenWidth && imageRealHeight < lScreenHeight) {
            lLodeImage = lScreenWidth * 1.0f / imageRealWidth;
        } else if (imageRealWidth <= lScreenWidth && imageRealHeight > lScreenHeight) {
            lLodeImage = lScreenWidth * 1.0f / imageRealWidth;
        } else if (imageRealWidth > lScreenWidth && imageRealHeight <= lScreenHeight) {
            lLodeImage = lScreenWidth * 1.0f / imageRealWidth;
        }
        return lLodeImage;
    }

    public static void loadImageFitCenter(final ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter()
                .into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void loadCircleImage(final ImageView imageView, String url, int lineWidth, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder is a resource id passed straight to Glide for both loading and error.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CircleTransform(imageView.getContext(), lineWidth)).into(imageView);
    }

    /**
     * Same as the String overload, but loads from a File.
     */
    public static void loadCircleImage(final ImageView imageView, File url, int lineWidth, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CircleTransform(imageView.getContext(), lineWidth)).into(imageView);
    }

    /**
     * Hides the progress bar on either outcome. The refresh view is shown on failure and hidden on
     * success. Either view may be null.
     */
    public static class PhotoLoad implements RequestListener {
        private String url;
        private ProgressBar progressBar;
        private View refresh;

        public PhotoLoad(String url, ProgressBar progressBar, View refresh) {
            this.url = url;
            this.progressBar = progressBar;
            this.refresh = refresh;
        }

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (refresh != null)
                refresh.setVisibility(View.VISIBLE);
            // Returning false lets Glide still apply its own error handling to the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (progressBar != null) {
                Log.e("progress-photo", "成功");
                progressBar.setVisibility(View.GONE);
            }
            if (refresh != null && refresh.getVisibility() == View.VISIBLE)
                refresh.setVisibility(View.GONE);
            // Returning false lets Glide still set the resource into the target.
            return false;
        }
    }

    /**
     * Loads a drawable resource id instead of a URL.
     */
    public static void loadCircleResource(final ImageView imageView, int url, int lineWidth, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CircleTransform(imageView.getContext(), lineWidth)).into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadCornersImage(final ImageView imageView, String url, int lineWidth, int lineColor, float margin, int placeholder) {
        // Overload that fixes the corner radius at 15 and delegates.
        int radius = 15;
        loadCornersImage(imageView, url, radius, lineWidth, lineColor, margin, placeholder);
    }

    /**
     * The view scale type is FIT_XY, but CornersTransform receives CENTER_CROP, so the bitmap is
     * cropped to fill before its corners are rounded.
     */
    public static void loadCornersImage(final ImageView imageView, String url, int radius, int lineWidth, int lineColor, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, lineColor, margin)).into(imageView);
    }

    /**
     * Same as loadCornersImage, except the view itself also uses CENTER_CROP.
     */
    public static void loadCornersImage1(final ImageView imageView, String url, int radius, int lineWidth, int lineColor, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, lineColor, margin)).into(imageView);
    }

    /**
     * Variant without a line colour, using CornersTransform's shorter constructor.
     */
    public static void loadCornersImage1(final ImageView imageView, String url, int radius, int lineWidth, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, margin)).into(imageView);
    }

    public static void loadCornersImage(final ImageView imageView, File url, int lineWidth, int lineColor, float margin, int placeholder) {
        int radius = 15;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, lineColor, margin)).into(imageView);
    }

    public static void loadCornersVideo(final ImageView imageView, String url, int lineWidth, int lineColor, float margin, int placeholder) {
        int radius = 15;

        // The view's scale type is left as set. Caching is RESULT, so the rounded output is stored
        // on disk instead of the source. The image fades in, and no placeholder or error drawable
        // is set.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_INSIDE, radius, lineWidth, lineColor, margin)).into(new GlideDrawableImageViewTarget(imageView));
    }

    public static void loadCornersImagesOfFile(final ImageView imageView, File url, int lineWidth, int lineColor, float margin, int placeholder) {
        int radius = 15;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, lineColor, margin)).into(imageView);
    }

    /**
     * Uses CornersTransformTop, which takes the same arguments as CornersTransform.
     */
    public static void loadTopCornersImage(final ImageView imageView, String url, int radius, int lineWidth, int lineColor, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransformTop(imageView.getContext(), ImageView.ScaleType.CENTER_CROP, radius, lineWidth, lineColor, margin)).into(imageView);
    }


    /**
     * The bitmap is fitted inside the bounds by the transform and then stretched by the FIT_XY
     * view.
     */
    public static void loadCornersImageFitCenter(final ImageView imageView, String url, int radius, int lineWidth, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.FIT_CENTER, radius, lineWidth, margin)).into(imageView);
    }


    public static void loadCornersImageFitXY(final ImageView imageView, String url, int radius, int lineWidth, float margin, int placeholder) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(new CornersTransform(imageView.getContext(), ImageView.ScaleType.FIT_XY, radius, lineWidth, margin)).into(imageView);
    }

    /**
     * 模糊
     *
     * @param radius      模糊程度
     * @param sampling    大一点性能好
     */
    public static void loadBlurImage(final ImageView imageView, String url, int radius, int sampling, int placeholder) {

        // dontAnimate shows the blurred result without a fade. No disk cache strategy is set, so
        // Glide's default applies.
        Glide.with(imageView.getContext()).load(url).dontAnimate().placeholder(placeholder).error(placeholder).bitmapTransform(new BlurTransformation(imageView.getContext(), radius, sampling)).into(imageView);
    }

    /**
     * Unlike PhotoLoad, the success path requires progressBar and refresh to be non-null. Only the
     * failure path checks them for null.
     */
    public static class LongPhotoLoad implements RequestListener {
        private String url;
        private ProgressBar progressBar;
        private View refresh;

        public LongPhotoLoad(String url, ProgressBar progressBar, View refresh) {
            this.url = url;
            this.progressBar = progressBar;
            this.refresh = refresh;
        }

        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (refresh != null)
                refresh.setVisibility(View.VISIBLE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.e("progress-photo", "成功");
            progressBar.setVisibility(View.GONE);
            if (refresh.getVisibility() == View.VISIBLE)
                refresh.setVisibility(View.GONE);
            return false;
        }
    }
}
