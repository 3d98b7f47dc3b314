/*
 * Shared static helpers for the app's screens: network checks, date and relative-time text, Glide
 * image loading with a referer header, share links, popup menus for video items, and handling of
 * failed API responses. The "read more" helpers form a loop. makeTextViewResizable waits for
 * layout, maxLineBinding trims the text and appends a label, and addClickablePartTextViewResizable
 * makes that label clickable. A tap restores the full text kept in the view's tag and calls
 * makeTextViewResizable again with the opposite state. Sharing flows from createShareUri through
 * buildDeepLink to shareIntent, and several methods read or clear preferences held by
 * AppController.
 */
package com.talranor.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talranor.R;
import com.talranor.login.view.LoginActivity;
import com.talranor.model.Data;
import com.talranor.model.HomePageData;
import com.talranor.model.TvodResponse;
import com.talranor.model.UserResponse;
import com.talranor.myfavourites.presenter.MyFavouritesAdapter;
import com.talranor.navigationdrawer.view.MainActivity;
import com.talranor.playlist.view.DialogPlayList;
import com.talranor.playlistdetailpage.presenter.PlaylistDetailAdapter;
import com.talranor.server.rest.RestClient;
import com.talranor.views.LoadingProgressDialog;
import com.talranor.views.ReadmoreTextView;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This is a class for utilities related to Uis or any other pure utility methods.
 */
public final class Utils {
    /**
     * Set during class initialisation by makeLogTag, so it holds whatever that method returns for
     * this class, which may be null.
     */
    private static final String TAG = makeLogTag(Utils.class);
    /**
     * Shared by every getDisplayWidth call, which overwrites it with the current display's metrics
     * before reading it; setSpanCount fills its own local copy instead.
     */
    static DisplayMetrics displayMetrics = new DisplayMetrics();

    private Utils() {
    }


    /**
     * Copies the already trimmed text into a builder and puts a click span over the label, so only
     * the label reacts to taps. The tap handler reads the full original text from the view's tag,
     * so makeTextViewResizable must have stored it there first. When viewMore is true the view is
     * collapsed, and a tap expands it and offers the read-less label. When it is false the view is
     * expanded, and a tap collapses it back to four lines and scrolls the enclosing view to the
     * top. If the text lacks the label, the builder is returned with no span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Activity activity, final Spanned strSpanned, final TextView tv,
                                                                            final String spanableText, final boolean viewMore, final NestedScrollView scrollView) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // indexOf finds the first match, so if the body text contains the label's words earlier,
        // the span lands there instead of on the appended label.
        if (str.contains(spanableText)) {
            ssb.setSpan(new ReadmoreTextView(activity) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        // Reassigning the same layout params makes the view request a new layout,
                        // which the global layout listener in makeTextViewResizable needs before
                        // it can measure the restored text.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // A max line of -1 falls into the last branch of maxLineBinding, which
                        // keeps every line and appends the read-less label.
                        makeTextViewResizable(activity, tv, -1, activity.getString(R.string.read_less), false, scrollView);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        // Four lines is the collapsed height after a read-less tap; the label
                        // passed here becomes clickable on the next pass, which continues the
                        // toggle.
                        makeTextViewResizable(activity, tv, 4, activity.getString(R.string.read_more), true, scrollView);
                        if (scrollView != null) {
                            scrollView.scrollTo(0, 0);
                        }

                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ssb;

    }

    /**
     * Builds a long dynamic link around the given app URI, with Android and iOS app targets and a
     * social preview made from the title, image and description. It then asks the dynamic links
     * service to shorten that link. The short link arrives asynchronously and goes to shareIntent;
     * if shortening fails, nothing is shown. The listener is registered with the activity, so it
     * is removed when that activity stops.
     */
    public static void buildDeepLink(@NonNull final Uri deepLink, final Activity activity, String image, String title, String description) {
        String domain = activity.getString(R.string.dynamic_links_domain);

        // This first builder only assembles the long link locally; its URI carries every parameter
        // and is the input for the shortening request below.
        final DynamicLink link = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain(domain)

                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.talranor")
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getString(R.string.ios_bundle))
                                .setAppStoreId(activity.getString(R.string.ios_store_id))
                                .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().
                        setTitle(title)
                        .setImageUrl(Uri.parse(image))
                        .setDescription(description)
                        .build())
                .buildDynamicLink();

        Uri dynamicLinkUri = link.getUri();
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLinkUri)
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // Only success leads to sharing; a failed task is dropped without any
                        // message to the user.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            shareIntent(shortLink.toString(), activity);
                        }
                    }
                });
    }

    /**
     * A download id must already be stored as a decimal string under the cancel-download key,
     * because the stored text is parsed as a long and removed from the download manager. The
     * confirmation toast appears whether or not the download still existed.
     */
    public static void cancelDownload(Activity activity, DownloadManager downloadManager) {
        downloadManager.remove(Long.parseLong(AppController.getStringPreference(activity.getString(R.string.cancel_download), "")));
        Toast.makeText(activity, R.string.error_message_cancelled, Toast.LENGTH_SHORT).show();

    }

    /**
     * Cancels one notification and lowers the stored notification count by size, so callers pass
     * how many entries that notification stood for. The count goes below zero when size exceeds
     * it, because nothing here clamps it.
     */
    public static void cancelNotification(Activity activity, int notifyId, int size) {
        NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notifyId);
        int count = AppController.getIntegerPreferences(activity.getString(R.string.notification_count), 0);
        AppController.storeIntegerPreference(activity.getString(R.string.notification_count), count - size);
    }


    /**
     * Re-renders a server timestamp in yyyy-MM-dd HH:mm:ss form as the day of month and
     * abbreviated month name, in the default locale.
     */
    public static String changeDateFormat(String date) {
        return dateFormat(date, "dd MMM");
    }

    /**
     * Sets both the process-wide default locale and the resources configuration, so later string
     * lookups and default-locale formatting both follow the new language. The new configuration
     * only has its locale set before it is applied.
     */
    @SuppressWarnings("deprecation")
    public static void changeLocale(String languageToLoad, Context context) {
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Parses the upload time and picks the largest unit that is still under its limit, with each
     * unit truncated by TimeUnit. For example, a 90-minute gap gives 5400 seconds and 90 minutes,
     * both too large, then 1 hour, so the hours string is formatted with 1. Any failure, such as
     * an unparsable date, is logged and null is returned.
     */
    public static String changeTimeFormat(String videoUploadedDate, Context context) {
        String time = null;
        Date past = null;
        try {
            // The pattern comes from resources and is applied in the default locale and time zone,
            // so the input must match it exactly or parse throws into the catch below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.simple_date_format));
            past = simpleDateFormat.parse(videoUploadedDate);
            Date now = new Date();
            // All four values come from the same millisecond difference; a time later than now
            // gives a negative difference, which passes the first test and is shown in seconds.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(now.getTime() - past.getTime());
            long minutes = TimeUnit.MILLISECONDS.toMinutes(now.getTime() - past.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(now.getTime() - past.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(now.getTime() - past.getTime());

            if (seconds < 60) {
                time = String.format(context.getString(R.string.seconds_ago), +seconds);
            } else if (minutes < 60) {
                time = String.format(context.getString(R.string.minutes_ago), +minutes);
            } else if (hours < 24) {
                time = String.format(context.getString(R.string.hours_ago), +hours);
            } else {
                // Past 24 hours the text stays in whole days, with no switch to weeks or months.
                time = String.format(context.getString(R.string.days_ago), +days);
            }

        } catch (Exception e) {
            Logger.logError(e);

        }
        return time;
    }

    /**
     * An active Wi-Fi network counts as connected without its state being checked, while a mobile
     * network must also be connected or connecting. Any other network type, or no active network,
     * returns false.
     */
    public static boolean checkNetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                || (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && networkInfo.isConnectedOrConnecting()))
            return true;
        else
            return false;

    }

    /**
     * Runs the same test as checkNetConnection and also shows the check-internet message when
     * offline, so callers can simply stop on false.
     */
    public static boolean checkNetworkAndShowDialog(Context context) {
        boolean result;
        if (!checkNetConnection(context)) {
            Logger.showLongMessage(context, context.getString(R.string.check_internet));
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Loads a commenter's avatar through the referer-header URL, cropped to a circle, cached on
     * disk and shown without animation, with the comment placeholder while loading.
     */
    public static void commentPicture(Context context, String pictureUrl, ImageView view) {

        GlideApp.with(context)
                .load(getUrlWithHeaders(pictureUrl, context))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.img_comment_place_holder)
                .into(view);
    }

    /**
     * Builds the public web link for a video from a scheme taken from resources, a fixed host, the
     * video path segment, the slug and the id as the videoId query parameter. appendPath encodes
     * its segment, so a slash inside the slug stays part of one segment.
     */
    public static Uri createShareUri(String videoId, String slug, Activity activity) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getString(R.string.share_http))
                .authority("www.videoshare.example")
                .appendPath(activity.getString(R.string.video_text))
                .appendPath(slug)
                .appendQueryParameter("videoId", videoId);
        return builder.build();
    }

    /**
     * Has the same shape as createShareUri but uses the web series path segment; the id still goes
     * into the videoId parameter.
     */
    public static Uri createWebSeriesShareUri(String id, String slug, Activity activity) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getString(R.string.share_http))
                .authority("www.videoshare.example")
                .appendPath(activity.getString(R.string.webseries))
                .appendPath(slug)
                .appendQueryParameter("videoId", id);
        return builder.build();
    }


    /**
     * Every public date helper funnels through here. The input must match yyyy-MM-dd HH:mm:ss and
     * is read and written in the default time zone and locale, so only the display pattern differs
     * between callers. Parse errors are logged instead of being thrown, and give an empty string.
     */
    private static String dateFormat(String date, String pattern) {
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date today = null;
        try {
            today = simpleDateFormat.parse(date);
        } catch (Exception e) {
            Logger.logError(e);

        }
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(pattern);

        return today == null ? "" : df.format(today);
    }

    public static void e(String msg, Throwable exception) {

    }

    /**
     * Looks up a class by the simple name of the given class and passes the result back into this
     * same method. When that lookup throws, the exception goes to e, whose body is empty, and null
     * is returned.
     */
    public static String makeLogTag(Class<?> cls) {
        try {
            return makeLogTag(Class.forName(cls.getSimpleName()));
        } catch (ClassNotFoundException e) {
            e(TAG, e);
        }
        return null;
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first; for example "0aff" gives 0x0a
     * and then 0xff, which is stored as -1 in a signed byte. The input length must be even,
     * because with an odd length the last pair reads past the end and charAt throws. A character
     * that is not a hex digit counts as -1 through Character.digit, so no error is raised for it.
     */
    public static byte[] fromHexString(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Returns the pixel width for one grid item. The screen's physical diagonal, from pixel size
     * divided by dpi, chooses a divisor of 5.5, 4.5 or 3.5, each half a column more than
     * setSpanCount's 5, 4 or 3. For example, a 1080 by 1920 screen at 400 dpi is 2.7 by 4.8
     * inches, about 5.5 inches diagonally, so the result is 1080 / 3.5 truncated to 308.
     */
    public static int getDisplayWidth(Activity activity) {

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        // The tablet test rounds the diagonal, so 9.5 inches already counts as 10, while the
        // 7-inch test compares the unrounded value.
        if (Math.round(diagonalInches) >= 10) {
            return (int) (displayMetrics.widthPixels / 5.5);
        } else if (diagonalInches >= 7) {
            return (int) (displayMetrics.widthPixels / 4.5);

        } else {
            return (int) (displayMetrics.widthPixels / 3.5);

        }

    }


    /**
     * A 500 or 404 response returns the HTTP code itself. Any other error body is decoded as a
     * UserResponse and its statusCode is returned. If the body cannot be decoded or has no
     * statusCode, unboxing the missing value throws, and the catch logs it, shows a generic
     * message and leaves 0. Callers must therefore treat 0 as unknown.
     */
    public static int getErrorCode(Context context, Response<UserResponse> response) {
        int errorCode = 0;
        Retrofit retrofit = RestClient.getRetrofit(new OkHttpClient.Builder());

        // Retrofit is asked for the converter it uses for UserResponse bodies; the empty
        // annotation array means no per-call qualifiers.
        Converter<ResponseBody, UserResponse> errorConverter =
                retrofit.responseBodyConverter(UserResponse.class, new Annotation[0]);
        // Only 500 and 404 are taken from the status line; every other code, including other
        // server errors, depends on the body being decodable.
        if (response.raw().code() == 500 || response.raw().code() == 404) {
            errorCode = response.raw().code();
        } else {
            try {
                UserResponse errorResponse = errorConverter.convert(response.errorBody());
                errorCode = errorResponse.getStatusCode();
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString(R.string.something_went_wrong));


            }

        }
        return errorCode;
    }

    /**
     * Follows the same flow as getErrorCode but decodes the error body as a TvodResponse. A 500 or
     * 404 returns the HTTP code, and a body that fails to decode gives 0 after a logged error and
     * a generic message.
     */
    public static int getTvodErrorCode(Context context, Response<TvodResponse> response) {
        int errorCode = 0;
        Retrofit retrofit = RestClient.getRetrofit(new OkHttpClient.Builder());

        Converter<ResponseBody, TvodResponse> errorConverter =
                retrofit.responseBodyConverter(TvodResponse.class, new Annotation[0]);
        if (response.raw().code() == 500 || response.raw().code() == 404) {
            errorCode = response.raw().code();
        } else {
            try {
                TvodResponse errorResponse = errorConverter.convert(response.errorBody());
                errorCode = errorResponse.getStatusCode();
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString(R.string.something_went_wrong));


            }

        }
        return errorCode;
    }

    /**
     * Wraps the URL in a GlideUrl carrying the referer header named in resources, so every load
     * that uses it sends that header. If construction throws, the error is logged and null is
     * returned and then handed to Glide's load call.
     */
    private static GlideUrl getUrlWithHeaders(String url, Context context) {
        GlideUrl exception = null;
        try {
            exception = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader(context.getString(R.string.s3bucket_referer_key), context.getString(R.string.s3bucket_referer_value))
                    .build());

        } catch (Exception e) {
            Logger.logError(e);

        }
        return exception;
    }

    /**
     * Loads a thumbnail through the referer-header URL and caches both the source and transformed
     * results on disk. The placeholder colour follows the stored theme flag.
     */
    public static void glideLoadImage(Context context, String pictureUrl, ImageView view) {

        if (isDarkThemeEnabled()) {
            GlideApp.with(context)
                    .load(getUrlWithHeaders(pictureUrl, context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.thumbnail_color_dark)
                    .into(view);
        } else {
            GlideApp.with(context)
                    .load(getUrlWithHeaders(pictureUrl, context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.thumbnail_color)
                    .into(view);
        }
    }

    /**
     * Unlike the other loaders, this one passes the URL to Glide as it is, so no referer header is
     * sent. All four corners get a 15 pixel radius with a 2 pixel margin.
     */
    public static void glideLoadImageFileWithRoundedCorners(Context context, String pictureUrl, ImageView view) {

        GlideApp.with(context)
                .load(pictureUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 2,
                        RoundedCornersTransformation.CornerType.ALL)))

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }


    /**
     * Rounds only the top two corners, with an 8 pixel radius and no margin. The disk cache
     * setting sits on the transformation's options rather than on the builder, and applying those
     * options sets it on the request all the same.
     */
    public static void glideLoadImageTopCorners(Context context, String pictureUrl, ImageView view) {

        if (isDarkThemeEnabled()) {
            GlideApp.with(context).
                    load(getUrlWithHeaders(pictureUrl, context))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0,
                            RoundedCornersTransformation.CornerType.TOP)).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .placeholder(R.color.thumbnail_color_dark)
                    .into(view);
        } else {
            GlideApp.with(context).
                    load(getUrlWithHeaders(pictureUrl, context))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0,
                            RoundedCornersTransformation.CornerType.TOP)).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .placeholder(R.color.thumbnail_color)
                    .into(view);
        }
    }

    /**
     * Uses the same 15 pixel radius and 2 pixel margin as the file variant, but through the
     * referer-header URL, with animation turned off and no placeholder.
     */
    public static void glideLoadImageWithRoundedCorners(Context context, String pictureUrl, ImageView view) {

        GlideApp.with(context)
                .load(getUrlWithHeaders(pictureUrl, context))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(15, 2,
                        RoundedCornersTransformation.CornerType.ALL)))

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(view);
    }


    /**
     * A plain poster load through the referer-header URL with disk caching and no animation; no
     * placeholder or transformation is applied.
     */
    public static void glideLoadPosterImage(Context context, String pictureUrl, ImageView view) {

        GlideApp.with(context)
                .load(getUrlWithHeaders(pictureUrl, context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .dontAnimate()
                .into(view);
    }

    //Hide Soft Key Board
    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so the call is skipped.
        if (activity.getCurrentFocus() != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Strips the API path from the base address and appends the video-detail path and id, then
     * offers the resulting long URL through the share chooser, without the dynamic link step used
     * by buildDeepLink.
     */
    public static void intentShare(Activity activity, String videoId) {

        String mBaseURL = "https://api.videoshare.example/api/v2/";
        // The first replace finds nothing in this base address; only the v2 suffix is actually
        // removed.
        mBaseURL = mBaseURL.replace("api/v1/", "");
        mBaseURL = mBaseURL.replace("api/v2/", "");
        String url = mBaseURL + "video-detail/" + videoId;
        ShareCompat.IntentBuilder.from(activity).setText(url).setType("text/plain").setChooserTitle(R.string.share_via).startChooser();

    }

    /**
     * The preference defaults to true, so when no value is stored the dark placeholders are used.
     */
    public static boolean isDarkThemeEnabled() {
        return AppController.getBooleanPreference("dark_theme", true);
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle. It returns
     * true when the touch is on or beyond any edge, and false only when the touch is strictly
     * inside. For example, for a view at (100, 200) sized 50 by 40, a touch at (120, 220) gives
     * false and a touch at (160, 220) gives true, since 160 is past 150.
     */
    public static boolean isTouchInsideView(final MotionEvent ev, final View currentFocusedView) {
        final int[] loc = new int[2];
        currentFocusedView.getLocationOnScreen(loc);
        return ev.getRawX() <= loc[0] || ev.getRawY() <= loc[1] || ev.getRawX() >= (loc[0] + currentFocusedView.getWidth())
                || ev.getRawY() >= (loc[1] + currentFocusedView.getHeight());
    }

    /**
     * The long form shows month name, day, year and 12-hour time with an AM or PM marker.
     */
    public static String liveDateFormat(String liveDate) {
        return dateFormat(liveDate, "MMM dd yyyy, h:mm a");
    }

    /**
     * Takes the same input format as the other date helpers and shows day, short month and year.
     */
    public static String liveTimer(String liveDate) {
        return dateFormat(liveDate, "dd MMM, yyyy");
    }

    /**
     * The context must be an Activity, since it is cast to build the intent, start it and finish.
     * Preferences are cleared before the main screen starts. The new-task and clear-task flags
     * remove every earlier activity in the task, so back cannot return to them.
     */
    public static void logOut(Context context) {

        Intent intent = new Intent(((Activity) context), MainActivity.class);
        AppController.clearPreferences();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * The first call saves the untrimmed text in the view's tag, and later calls keep that tag, so
     * every toggle rebuilds from the full text rather than from a trimmed one. Trimming needs line
     * positions, which exist only after layout, so the work runs in a global layout listener. A
     * maxLine of 0 keeps the first line, a positive value keeps that many lines when the text is
     * long enough, and -1 keeps all lines.
     */
    public static void makeTextViewResizable(final Activity activity, final TextView tv, final int maxLine, final String expandText,
                                             final boolean viewMore, final NestedScrollView scrollView) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing any work, so the layout that setting
                // text in maxLineBinding causes does not run it again. The branch uses the newer
                // removal method only above API 16.
                ViewTreeObserver obs = tv.getViewTreeObserver();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    obs.removeOnGlobalLayoutListener(this);
                } else {
                    obs.removeGlobalOnLayoutListener(this);
                }
                // By this point the view has a layout and a line count, which maxLineBinding
                // reads.
                maxLineBinding(activity, tv, expandText, maxLine, scrollView, viewMore);
            }
        });

    }

    /**
     * Cuts the text at the end of the chosen line, then steps back by the label's length minus
     * one, so that a space and the label take roughly the room of the removed characters. For
     * example, with maxLine 4, a fourth line ending at index 200 and a nine-character label, the
     * first 192 characters are kept and the space and label are added after them. The result is
     * parsed as HTML and passed to addClickablePartTextViewResizable so the label becomes
     * tappable.
     */
    private static void maxLineBinding(Activity activity, TextView tv, String expandText,
                                       int maxLine, NestedScrollView scrollView, boolean viewMore) {
        try {

            if (maxLine == 0) {
                int lineEndIndex = tv.getLayout().getLineEnd(0);
                // When the first line ends before the label's length is reached, the end index
                // goes negative and subSequence throws, which the catch below logs.
                String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is read back after the plain set, so the HTML parse and the label
                // search both work on exactly the trimmed string.
                tv.setText(addClickablePartTextViewResizable(activity, Html.fromHtml(tv.getText().toString()), tv, expandText,
                        viewMore, scrollView), TextView.BufferType.SPANNABLE);
            } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                // This branch runs only when the text has at least maxLine lines; shorter texts
                // fall through to the branch that keeps everything.
                int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(addClickablePartTextViewResizable(activity, Html.fromHtml(tv.getText().toString()), tv, expandText,
                        viewMore, scrollView), TextView.BufferType.SPANNABLE);
            } else {
                // Covers -1 and short texts: every line is kept and the label is simply added
                // after the full text.
                int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                tv.setText(Html.fromHtml(text));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(addClickablePartTextViewResizable(activity, Html.fromHtml(tv.getText().toString()), tv, expandText,
                        viewMore, scrollView), TextView.BufferType.SPANNABLE);
            }

        } catch (Exception e) {
            // Any failure, such as a missing layout or an out-of-range index, is logged, and the
            // view keeps whatever text was last set inside the try block.
            Logger.logError(e);
        }

    }


    /**
     * This method is used to find the content width of the pop up window
     *
     * @param adapter - listAdapter used for the popup Window
     */
    public static int measureContentWidth(ListAdapter adapter, Context context) {
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        ViewGroup dummyParent = null;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Every item is measured with unspecified specs, so each reports its natural width, and
        // the widest is returned; an empty adapter gives 0.
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A recycled view can only be reused for an item of the same view type, so a change of
            // type drops it and lets the adapter create a new one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A throwaway FrameLayout is created on the first item and serves as the parent for
            // every getView call; it is never attached to a window.
            if (dummyParent == null) {
                dummyParent = new FrameLayout(context);
            }

            // Passing the previous view lets the adapter rebind it instead of inflating a new view
            // for each row.
            itemView = adapter.getView(i, itemView, dummyParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth)
                maxWidth = itemWidth;
        }
        return maxWidth;
    }

    /**
     * Shows day, short month and year, followed by 24-hour time and an AM or PM marker.
     */
    public static String notificationDateFormat(String liveDate) {
        return dateFormat(liveDate, "dd MMM, yyyy HH:mm a");
    }

    /**
     * Reports a failed call to the user. A 500 or 404 shows the HTTP code and reason phrase, for
     * example "500 Internal Server Error"; any other response has its error body decoded. A 403
     * logs the user out and records the code under the unauthorised key. A 401 clears preferences
     * and opens the login screen for result 222, forwarding the current intent's extras. Other
     * codes show the server's message, and a body that cannot be decoded shows a generic message.
     */
    public static void onSuccessError(Context context, Response<UserResponse> response) {

        Retrofit retrofit = RestClient.getRetrofit(new OkHttpClient.Builder());

        Converter<ResponseBody, UserResponse> errorConverter =
                retrofit.responseBodyConverter(UserResponse.class, new Annotation[0]);
        if (response.raw().code() == 500 || response.raw().code() == 404) {
            String detailedError = response.raw().code() + " " + response.raw().message();
            Logger.showShortMessage(context, detailedError);
        } else {
            try {
                UserResponse errorResponse = errorConverter.convert(response.errorBody());
                // The status code is an Integer, so it is null-checked before comparison; a body
                // without one reaches the last branch and only shows its message.
                if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 403) {
                    // logOut clears all preferences, so the unauthorised code is stored after it;
                    // storing it first would wipe it.
                    logOut(context);
                    AppController.storeIntegerPreference(context.getString(R.string.un_authorised), errorResponse.getStatusCode());
                    Logger.showShortMessage(context, errorResponse.getMessage());
                } else if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 401) {
                    AppController.clearPreferences();
                    // The context must be an Activity here so the login screen can be started for
                    // a result with its extras.
                    Activity activity = ((Activity) context);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtras(activity.getIntent());
                    activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
                    Logger.showShortMessage(context, errorResponse.getMessage());
                } else {
                    Logger.showShortMessage(context, errorResponse.getMessage());
                }

            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString(R.string.something_went_wrong));


            }

        }
    }

    /**
     * A home-screen variant of onSuccessError. A 403 still logs out and stores the unauthorised
     * code, but a 401 restarts the main screen in a cleared task instead of opening login. The
     * server message is shown for every decoded error, including 403 and 401.
     */
    public static void onSuccessErrorHome(Context context, Response<UserResponse> response) {

        Retrofit retrofit = RestClient.getRetrofit(new OkHttpClient.Builder());

        Converter<ResponseBody, UserResponse> errorConverter =
                retrofit.responseBodyConverter(UserResponse.class, new Annotation[0]);
        if (response.raw().code() == 500 || response.raw().code() == 404) {
            String detailedError = response.raw().code() + " " + response.raw().message();
            Logger.showShortMessage(context, detailedError);
        } else {
            try {
                UserResponse errorResponse = errorConverter.convert(response.errorBody());
                if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 403) {
                    logOut(context);
                    AppController.storeIntegerPreference(context.getString(R.string.un_authorised), errorResponse.getStatusCode());
                } else if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 401) {

                    AppController.clearPreferences();
                    Activity activity = ((Activity) context);
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();

                }
                Logger.showShortMessage(context, errorResponse.getMessage());


            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString(R.string.something_went_wrong));


            }

        }
    }

    /**
     * Branches the same way as onSuccessError and also returns the message. It returns the HTTP
     * reason phrase for 500 and 404, the server message for decoded bodies, or the generic string
     * when decoding fails. The returned text has always already been shown as a toast.
     */
    public static String onSuccessErrorReturnMessage(Context context, Response<UserResponse> response) {

        Retrofit retrofit = RestClient.getRetrofit(new OkHttpClient.Builder());

        Converter<ResponseBody, UserResponse> errorConverter =
                retrofit.responseBodyConverter(UserResponse.class, new Annotation[0]);

        if (response.raw().code() == 500 || response.raw().code() == 404) {
            String detailedError = response.raw().code() + " " + response.raw().message();
            Logger.showShortMessage(context, detailedError);
            return response.raw().message();
        } else {
            try {
                UserResponse errorResponse = errorConverter.convert(response.errorBody());
                if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 403) {
                    logOut(context);
                    AppController.storeIntegerPreference(context.getString(R.string.un_authorised), errorResponse.getStatusCode());
                } else if (errorResponse.getStatusCode() != null && errorResponse.getStatusCode() == 401) {
                    AppController.clearPreferences();
                    Activity activity = ((Activity) context);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtras(activity.getIntent());
                    activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
                }
                Logger.showShortMessage(context, errorResponse.getMessage());
                return errorResponse.getMessage();
            } catch (Exception e) {
                Logger.logError(e);
                Logger.showShortMessage(context, context.getString(R.string.something_went_wrong));
                return context.getString(R.string.something_went_wrong);
            }
        }
    }

    /**
     * The same circle-cropped load through the referer-header URL as commentPicture, with the
     * edit-profile placeholder.
     */
    public static void profileUpdate(Context context, String pictureUrl, ImageView view) {
        GlideApp.with(context)
                .load(getUrlWithHeaders(pictureUrl, context))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.img_edit_profile_place_holder)
                .into(view);
    }

    /**
     * Login redirects in this file all use request code 222, so the calling activity sees them in
     * onActivityResult under that number.
     */
    private static void redirectLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
    }

    /**
     * Gives the grid column count using the same diagonal rule as getDisplayWidth: 5 for a rounded
     * diagonal of 10 inches or more, 4 from 7 inches, otherwise 3. The roughly 5.5-inch phone in
     * getDisplayWidth's example gets 3 columns.
     */
    public static int setSpanCount(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        activity.getResources().getConfiguration();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = width / widthDpi;
        float heightInches = height / heightDpi;
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        int value;
        if (Math.round(diagonalInches) >= 10) {
            value = 5;
        } else if (diagonalInches >= 7) {
            value = 4;

        } else {
            value = 3;

        }
        return value;
    }


    /**
     * Walks the view tree depth-first and gives every view except text fields a touch listener
     * that hides the keyboard. The listener returns false, so the touch still reaches the view's
     * normal handling, but it replaces any touch listener the view already had. ViewGroups both
     * get the listener and are recursed into.
     */
    public static void setUpUi(View view, final Activity dialog) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(dialog);

                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setUpUi(innerView, dialog);
            }
        }
    }

    /**
     * Shares a home page item through the dynamic link flow, using its id and slug for the path
     * and its thumbnail, title and description for the preview.
     */
    private static void share(HomePageData data, Activity activity) {
        Uri viewUri = createShareUri(String.valueOf(data.getId()), data.getSlug(), activity);

        Utils.buildDeepLink(viewUri, activity,
                data.getThumbnailImage(),
                data.getTitle(),
                data.getDescription());
    }

    /**
     * The chooser lists apps that accept plain text. The URL is appended to the share message with
     * no separator added here, so the message resource must end with any space it needs. A null
     * URL shows an error message instead.
     */
    public static void shareIntent(String url, Activity activity) {
        if (url != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_message) + url);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_invite_via)));

        } else {
            Logger.showShortMessage(activity, activity.getString(R.string.share_short_message_error));
        }
    }

    /**
     * The positive button only closes the dialog and leaves the download running; the negative
     * button cancels it through cancelDownload, which needs the stored download id.
     */
    public static void showCancelTransactionDialog(final Activity activity, final DownloadManager downloadManager) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(R.string.dialog_pause);
        alertDialog.setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton(R.string.dialog_cancel_download, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelDownload(activity, downloadManager);
                dialog.dismiss();
            }

        });
        alertDialog.create().show();
    }

    /**
     * Fills a popup from the bank list resource, anchors it to the header and writes the chosen
     * entry into details. Being modal, the popup takes focus and closes on an outside touch.
     */
    public static void showDropDownBanks(final Activity activity, RelativeLayout headerDropDown, final TextView details) {
        final String[] languageList = activity.getResources().getStringArray(R.array.bank_list);
        ArrayAdapter<String> mAdapter;
        mAdapter = new ArrayAdapter<String>(activity, R.layout.popup_menu, R.id.details, languageList);
        final ListPopupWindow popup = new ListPopupWindow(activity);

        popup.setAdapter(mAdapter);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setAnchorView(headerDropDown);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                details.setText(languageList[position]);
                popup.dismiss();

            }
        });
        popup.show();
    }

    /**
     * Builds the overflow menu for a home item. Rows are handled by position, not by text, so the
     * order in both menu arrays matters. Row 0 removes the item from the playlist when isPlayList
     * is set; otherwise it opens the add-to-playlist dialog for a logged-in user or sends anyone
     * else to login. Row 1 shares the item. The logged-in flag is read once, when the menu is
     * built, not when a row is tapped.
     */
    public static void showPopUpMenu(final Activity activity, ImageView iconMore, final HomePageData data, final boolean isPlayList, final PlaylistDetailAdapter.RemovePlaylistVideo removePlaylistVideo, final String playlistId, final int position) {
        final boolean isLoggedIn = AppController.getBooleanPreference("logged_in", false);
        String[] languageList;
        if (isPlayList) {
            languageList = activity.getResources().getStringArray(R.array.popup_menu_remove);

        } else {
            languageList = activity.getResources().getStringArray(R.array.popup_menu_add);
        }
        ArrayAdapter<String> mAdapter;
        mAdapter = new ArrayAdapter<String>(activity, R.layout.popup_menu, R.id.details, languageList);
        final ListPopupWindow popup = new ListPopupWindow(activity);
        // The content width comes from measuring every row, so the popup is as wide as its longest
        // entry rather than matching the anchor.
        popup.setContentWidth(measureContentWidth(mAdapter, activity));
        // A negative offset of 20 dp moves the popup up over the anchor icon; the other two menus
        // use a positive 10 dp.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20, activity.getResources().getDisplayMetrics());
        popup.setAdapter(mAdapter);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setVerticalOffset(margin);
        popup.setAnchorView(iconMore);
        popup.setModal(true);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // itemPosition is the tapped menu row, kept apart from position, which is the
                // item's place in the playlist and is passed to the remove callback.
                if (itemPosition == 0) {
                    if (isPlayList) {
                        removePlaylistVideo.onRemoveVideoFromPlaylist(String.valueOf(data.getId()), playlistId, position);
                    } else if (isLoggedIn) {
                        // The progress dialog is created with the menu, handed to the playlist
                        // dialog and then shown right after it without dimming the screen.
                        DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), progressDialog);
                        dialogPlayList.show();
                        progressDialog.setDimDialog(false);
                        progressDialog.showProgress();
                    } else {
                        redirectLogin(activity);
                    }
                    popup.dismiss();

                } else if (itemPosition == 1) {
                    share(data, activity);
                    popup.dismiss();

                }
            }
        });
        popup.show();
    }

    /**
     * Menu for a favourite item. Row 0 adds it to a playlist or sends the user to login, row 1
     * removes the favourite through the adapter callback using its list position, and row 2 shares
     * it with the video thumbnail as the preview. The rows of the favourite menu array must follow
     * this order.
     */
    public static void showPopUpMenuFavorite(final Activity activity, ImageView iconMore, final Data data, final MyFavouritesAdapter.RemoveFavourite removeFavourite, final int position) {
        final boolean isLoggedIn = AppController.getBooleanPreference("logged_in", false);
        String[] languageList;
        languageList = activity.getResources().getStringArray(R.array.popup_menu_favorite);

        ArrayAdapter<String> mAdapter;
        mAdapter = new ArrayAdapter<String>(activity, R.layout.popup_menu, R.id.details, languageList);
        final ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setContentWidth(measureContentWidth(mAdapter, activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        popup.setAdapter(mAdapter);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setVerticalOffset(margin);
        popup.setAnchorView(iconMore);
        popup.setModal(true);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                if (itemPosition == 0) {
                    if (isLoggedIn) {
                        DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), progressDialog);
                        dialogPlayList.show();
                        progressDialog.setDimDialog(false);
                        progressDialog.showProgress();
                    } else {
                        redirectLogin(activity);
                    }
                    popup.dismiss();

                } else if (itemPosition == 1) {


                    removeFavourite.removeFavouriteFromList(activity, position, data.getId());
                    popup.dismiss();

                } else if (itemPosition == 2) {
                    Uri viewUri = createShareUri(String.valueOf(data.getId()), data.getSlug(), activity);

                    Utils.buildDeepLink(viewUri, activity,
                            data.getVideoThumbnailImage(),
                            data.getTitle(),
                            data.getDescription());
                    popup.dismiss();

                }

            }


        });
        popup.show();
    }

    /**
     * Menu for related videos, which has no remove callback. On a playlist screen row 0 only
     * closes the menu; elsewhere it adds the video to a playlist or opens login directly with
     * request code 222. Row 1 shares through the dynamic link flow.
     */
    public static void showPopUpMenuRelated(final Activity activity, ImageView iconMore, final Data data, final boolean isPlayList) {
        final boolean isLoggedIn = AppController.getBooleanPreference("logged_in", false);
        String[] languageList;
        if (isPlayList) {
            languageList = activity.getResources().getStringArray(R.array.popup_menu_remove);

        } else {
            languageList = activity.getResources().getStringArray(R.array.popup_menu_add);
        }
        ArrayAdapter<String> mAdapter;
        mAdapter = new ArrayAdapter<String>(activity, R.layout.popup_menu, R.id.details, languageList);
        final ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setContentWidth(measureContentWidth(mAdapter, activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        popup.setAdapter(mAdapter);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setVerticalOffset(margin);
        popup.setAnchorView(iconMore);
        popup.setModal(true);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (!isPlayList) {
                        if (isLoggedIn) {
                            DialogPlayList dialogPlayList = new DialogPlayList(activity, activity, String.valueOf(data.getId()), progressDialog);
                            dialogPlayList.show();
                            progressDialog.setDimDialog(false);
                            progressDialog.showProgress();
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivityForResult(intent, Constants.MAIN_REQUEST_CODE);
                        }

                    }
                    popup.dismiss();

                } else if (position == 1) {
                    Uri viewUri = createShareUri(String.valueOf(data.getId()), data.getSlug(), activity);

                    Utils.buildDeepLink(viewUri, activity,
                            data.getVideoThumbnailImage(),
                            data.getTitle(),
                            data.getDescription());
                    popup.dismiss();

                }

            }


        });
        popup.show();
    }


    // slide the view from its current position to below itself
    public static void slideDown(View view) {

        // The view moves down by its own height; if it has not been laid out yet, its height is 0
        // and no movement is visible.
        TranslateAnimation animate = new TranslateAnimation(
                0, // fromXDelta
                0, // toXDelta
                0, // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(500);
        view.startAnimation(animate);
        // Visibility changes immediately, not when the half-second animation ends.
        view.setVisibility(View.GONE);
    }

    // slide the view from below itself to the current position
    public static void slideUp(View view, final NestedScrollView scrollView) {
        // The view is made visible before the animation starts so it can be drawn while it slides
        // in from one view height below.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0, // fromXDelta
                0, // toXDelta
                view.getHeight(), // fromYDelta
                0); // toYDelta
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the slide finishes, the scroll view that was passed in is hidden, not the
                // sliding view, so that scroll view must not be null.
                scrollView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);

    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shortens a count with a metric suffix. exp is the whole number of thousands from log base
     * 1000 and picks the letter. For example, 1500 gives exp 1, then 1.5 and "1.5k", while 2000
     * gives "2.0", whose trailing zero is dropped to leave "2k". Values under 1000 are returned
     * unchanged, and 999999 rounds to "1000.0" with exp 1, which gives "1000k".
     */
    public static String withSuffix(long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        String value = String.format(Locale.US, "%.1f", count / Math.pow(1000, exp));
        String[] valueSplit = value.split("\\.");
        if (valueSplit[1].equals("0")) {
            return valueSplit[0] + "kMGTPE".charAt(exp - 1);
        } else {
            return value + "kMGTPE".charAt(exp - 1);
        }
    }

}
