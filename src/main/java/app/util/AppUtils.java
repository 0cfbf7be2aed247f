/*
 * Static helpers that screens use to build request parameters and UI text: they append pieces to
 * caller-owned StringBuilders, put values into parameter maps, sign requests and read the
 * logged-in user's sid. The signing helpers append the API token held by the MyApplication
 * singleton to the builder, hash the result with StringUtil.md5 under the caller's key, and then
 * either put the hash into a map or return it. Because the builder is changed in place, callers
 * must append every signed field before calling and must not reuse that builder for a second
 * signature. Other helpers configure the album and camera picker, Glide requests and dialog
 * windows, read numeric media metadata and show short toasts. The methods after the note near the
 * end delegate to earlier ones, so behavior changes belong in the methods they call.
 */
package app.util;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.GifSizeFilter;
import com.smart.core.tools.Glide4Engine;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.clockout.UploadBean;
import com.smart.shifang.app.MyApplication;
import com.zhongjh.albumcamerarecorder.settings.AlbumSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;

import gaode.zhongjh.com.common.entity.SaveStrategy;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import okhttp3.MultipartBody;


public class AppUtils {
    /**
     * Appends only the file's bare name, with no directory, then str. The returned string is the
     * whole builder content, including anything appended before the call.
     */
    public static String appendFileName(File file, StringBuilder sb, String str) {
        sb.append(file.getName());
        sb.append(str);
        return sb.toString();
    }


    /**
     * Uses Exception.toString, so the text is the class name followed by ": " and the message when
     * there is one, not a stack trace.
     */
    public static String appendExceptionText(Exception e, StringBuilder builder) {
        builder.append(e.toString());
        return builder.toString();
    }

    /**
     * Only changes the builder; the caller must call toString itself. A null argument is appended
     * as the text "null".
     */
    public static void appendThreeStrings(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    /**
     * Plain string concatenation: ("page", 3) gives "page3", and a null str gives "null3".
     */
    public static String concatWithInt(String str, int val) {
        return str + val;
    }

    public static void appendFourStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    /**
     * For example ("id=", 7, "&") gives "id=7&".
     */
    public static String concatIntBetween(String str, int val, String str2) {
        return str + val + str2;
    }

    /**
     * Order matters here. The API token is appended before hashing, so the signature covers
     * whatever the builder already held plus the token. The builder keeps the token afterwards.
     * It returns the current user's sid (null when nobody is logged in) for callers that send it.
     */
    public static String putSignedParam(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Example: a builder holding "a=1" with token "T" is hashed as "a=1T". paramKey gets that
        // hash and paramName gets paramValue, so the map gains two entries and loses any earlier
        // values under those keys.
        builder.append(MyApplication.getInstance().getApitoken());
        map.put(paramKey, StringUtil.md5(builder.toString(), md5Key));
        map.put(paramName, paramValue);
        // Goes through currentSid, so a missing user gives null here instead of an exception.
        return currentSid();
    }

    public static String concatTwoInts(String str, int val1, String str2, int val2) {
        // For example ("w=", 640, "&h=", 480) gives "w=640&h=480".
        return str + val1 + str2 + val2;
    }

    public static void putCurrentSid(Map map, String paramName) {
        // Needs a logged-in user: getSid is called directly on what getCurrentUser returns, so a
        // null user throws NullPointerException before the map is touched.
        map.put(paramName, MyApplication.getInstance().getCurrentUser().getSid());
    }

    public static String concatLong(String str, long val) {
        // The long counterpart of concatWithInt; values beyond the int range print in full.
        return str + val;
    }

    public static boolean isTextEmpty(EditText editText) {
        // Trims before checking, so a field that holds only spaces counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        // The fragment is added through its toString.
        return str + fragment + str2;
    }

    /**
     * Glide's chained option calls are typed by Glide's own generics rather than T, so the result
     * is cast back to T; this is why the unchecked warning is suppressed. The three options are
     * independent, so their order in the chain does not change the outcome.
     */
    @SuppressWarnings("unchecked")
    public static <T extends RequestBuilder<?>> T applyImageOptions(T request, DiskCacheStrategy diskCacheStrategy, int placeholderRes) {
        return (T) request.diskCacheStrategy(diskCacheStrategy).placeholder(placeholderRes).dontAnimate();
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }


    public static String concatThreeStrings(String str, String str2, String str3) {
        // Each null part becomes the text "null" rather than being skipped.
        return str + str2 + str3;
    }

    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String formatDate(String format, Date date) {
        // A new SimpleDateFormat is made on every call because instances are not thread-safe to
        // share. It uses the default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format).format(date);
    }

    public static String appendIntChar(StringBuilder builder, int val, char ch) {
        // The int is written as decimal digits and then the single char, so 12 and '/' add "12/"
        // to whatever the builder already holds.
        builder.append(val);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int val, String str) {
        // Like appendIntChar but with a string suffix; the returned text includes any earlier
        // builder content.
        builder.append(val);
        builder.append(str);
        return builder.toString();
    }

    public static String putAppendedAndGetSid(StringBuilder builder, int val, String str, Map map, String paramName) {
        // The map value is the full builder content, not only val and str, so a builder already
        // holding "p=" with 3 and "&" stores "p=3&".
        builder.append(val);
        builder.append(str);
        map.put(paramName, builder.toString());
        // Reads the sid without a null check, so this needs a logged-in user.
        return MyApplication.getInstance().getCurrentUser().getSid();
    }

    public static String appendTwoAndBuild(StringBuilder builder, String s1, String s2) {
        // Returns the whole builder content, not just s1 and s2.
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static String appendThreeAndBuild(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    public static String appendTwoAndThrowable(StringBuilder builder, String s1, String s2, Throwable t) {
        // The throwable is added through toString, which gives its class name and message but no
        // stack trace.
        builder.append(s1);
        builder.append(s2);
        builder.append(t.toString());
        return builder.toString();
    }

    public static String putSignedParamAndGetSid(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Same steps as putSignedParam, but the sid is read without currentSid's null check, so a
        // logged-in user is required.
        builder.append(MyApplication.getInstance().getApitoken());
        map.put(paramKey, StringUtil.md5(builder.toString(), md5Key));
        map.put(paramName, paramValue);
        return MyApplication.getInstance().getCurrentUser().getSid();
    }


    public static String addSignedFormPart(StringBuilder builder, String md5Key, MultipartBody.Builder multipartBody, String paramName, String paramValue) {
        // The token goes in before hashing, so the signature covers the builder's earlier content
        // plus the token, and the builder keeps the token afterwards.
        builder.append(MyApplication.getInstance().getApitoken());
        String sign = StringUtil.md5(builder.toString(), md5Key);
        // Only paramName and paramValue go into the multipart body. The signature is returned and
        // not added anywhere, so the caller must add it itself.
        multipartBody.addFormDataPart(paramName, paramValue);
        return sign;
    }

    public static String appendThrowable(Throwable t, StringBuilder builder) {
        builder.append(t.toString());
        return builder.toString();
    }

    public static String putRandomUuid(Map map, String paramName) {
        // A random UUID in its 36-character hyphenated form. The same string is stored and
        // returned so the caller can reuse it, for example in a signed string.
        String uuid = UUID.randomUUID().toString();
        map.put(paramName, uuid);
        return uuid;
    }

    public static StringBuffer newStringBuffer(String initial) {
        // Returns a synchronized StringBuffer, unlike the StringBuilder helpers next to it.
        return new StringBuffer().append(initial);
    }

    public static StringBuilder putTrimmedText(EditText editText, StringBuilder builder, String suffix, Map map, String paramName) {
        // The map gets earlier builder content plus the trimmed text plus suffix. The returned
        // builder is new and empty so the next parameter starts clean, while the filled one is
        // left as it is.
        builder.append(editText.getText().toString().trim());
        builder.append(suffix);
        map.put(paramName, builder.toString());
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static float lerpScaled(float min, float max, float ratio, float offset) {
        // Worked example: min 10, max 4, ratio 0.5, offset 2 gives (10 - 4) * 0.5 + 2 = 5. A ratio
        // of 0 returns offset unchanged.
        return (min - max) * ratio + offset;
    }

    public static StringBuilder newBuilderFromParts(String s1, int val, String s2) {
        // For example ("p", 2, "q") gives a builder holding "p2q".
        return new StringBuilder().append(s1).append(val).append(s2);
    }

    public static int addCharAndSum(char ch, ArrayList list, int base, int addend) {
        // The char is stored as a one-character String. The returned sum is independent of the
        // list and is plain int addition, so Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
        list.add(String.valueOf(ch));
        return base + addend;
    }

    public static StringBuilder newBuilderFromTwo(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static MemberInfoService putUserAndGetUpdateService(Map map, String userKey, String userValue, CommentList.Comment comment, String commentKey) {
        // Fills two map entries and returns the update service. No request is made here; the
        // caller must issue the call with the filled map.
        map.put(userKey, userValue);
        map.put(commentKey, comment.getId());
        return RetrofitHelper.UpdateuserAPI();
    }

    public static StringBuilder newBuilderFromThree(String s1, String s2, String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static User.UserInfo putIntAndGetUser(int val, Map map, String paramName) {
        // val is boxed to Integer in the map. The returned user is read after the put, so the map
        // is filled even if the caller then finds no user.
        map.put(paramName, val);
        return MyApplication.getInstance().getCurrentUser();
    }

    public static StringBuilder appendPutAndNewBuilder(StringBuilder builder, int val, String suffix, Map map, String paramName) {
        // Like putAppended, but it returns a new empty builder for the next parameter; the filled
        // builder keeps its content.
        builder.append(val);
        builder.append(suffix);
        map.put(paramName, builder.toString());
        return new StringBuilder();
    }

    public static User.UserInfo putCommentIdAndGetUser(CommentList.Comment comment, Map map, String paramName) {
        // Stores the comment's id as returned by getId, without conversion.
        map.put(paramName, comment.getId());
        return MyApplication.getInstance().getCurrentUser();
    }

    public static Intent showToastAndNewIntent(String text) {
        // The toast is shown before the Intent is created. The Intent carries no action, component
        // or extras, so the caller must fill it.
        ToastHelper.showToastShort(text);
        return new Intent();
    }

    public static AlbumSetting configureAlbumFilter(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        // GifSizeFilter gets the three ints in the order given. The filter is added first and then
        // originalEnable is set, and the same setting object flows through for further chaining.
        return albumSetting.addFilter(new GifSizeFilter(maxWidth, maxHeight, minWidth)).originalEnable(originalEnabled);
    }

    public static StringBuilder putSignedAndNewBuilder(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Hashes the same way as putSignedParam. The fresh builder that is returned lets the
        // caller start the next signed string, since the old one now ends with the token.
        builder.append(MyApplication.getInstance().getApitoken());
        map.put(paramKey, StringUtil.md5(builder.toString(), md5Key));
        map.put(paramName, paramValue);
        return new StringBuilder();
    }

    public static GlobalSetting setGlide4Engine(GlobalSetting globalSetting) {
        // A new Glide4Engine is made on every call; the setting is returned for chaining.
        return globalSetting.imageEngine(new Glide4Engine());
    }

    public static StringBuilder putAndNewBuilder(Map map, String paramName, String value) {
        // The value replaces any earlier entry under paramName, and the new builder is returned
        // empty.
        map.put(paramName, value);
        return new StringBuilder();
    }

    public static GlobalSetting setSaveStrategy(boolean enableAll, String directory, String authority, GlobalSetting globalSetting) {
        // allStrategy applies one SaveStrategy to every capture mode; directory and authority are
        // passed to it unchanged.
        return globalSetting.allStrategy(new SaveStrategy(enableAll, directory, authority));
    }

    public static ArrayList newListPutInto(LinkedHashMap map, Object key) {
        // The list that is returned is the one stored, so items the caller adds later show up
        // under key. A key that is already present keeps its original LinkedHashMap position but
        // now maps to this new empty list.
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static Observable diggComment(int diggCount, Map map, String paramName, Map params) {
        // The put happens before params is copied, so when map and params are the same map, the
        // new entry is part of the request.
        map.put(paramName, diggCount);
        // Copied into a HashMap<String, Object> to fit the API's parameter type. Changes made to
        // params after this line do not reach the request.
        return RetrofitHelper.getLminfolistAPI().diggcomment(new HashMap<String, Object>(params));
    }

    public static ArrayList newListPut(Map map, Object key) {
        // Same as newListPutInto for any Map; the key's earlier value, if any, is replaced.
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static Object invokeCharAt(CharSequence charSequence, int index, Function1 unwrapCallback) {
        // The char is boxed to Character before the callback sees it. An index outside 0 to length
        // - 1 throws IndexOutOfBoundsException.
        return unwrapCallback.invoke(charSequence.charAt(index));
    }

    public static HashMap newHashMapOfPairs(String key1, String value1, String key2, String value2) {
        // If key1 equals key2, the map ends with one entry holding value2.
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    // offset is counted back from the end of the list
    public static Object getFromEnd(List list, int offset) {
        // Worked example: for a list of size 5, an offset of -1 reads index 4, the last item, and
        // -5 reads index 0. An offset of 0 or more, or below -size, throws
        // IndexOutOfBoundsException.
        return list.get(list.size() + offset);
    }



    public static void putTrimmedTextValue(EditText editText, Map map, String paramName) {
        // Stores the trimmed text only, with no prefix or suffix, replacing any earlier value
        // under paramName.
        map.put(paramName, editText.getText().toString().trim());
    }

    public static int putCommentIdAndSid(CommentList.Comment comment, Map map, String commentKey, String sidKey) {
        // Both entries are put before the flag is read, and the flag is returned so the caller can
        // choose which request to send. Reading the sid needs a logged-in user.
        map.put(commentKey, comment.getId());
        map.put(sidKey, MyApplication.getInstance().getCurrentUser().getSid());
        return comment.getIsdigg();
    }

    public static void showMessageToast(BaseInfo info, StringBuilder builder, String suffix) {
        // A null message is appended as the text "null", and the toast shows the full builder
        // content, including any earlier text.
        builder.append(info.getMessage());
        builder.append(suffix);
        ToastHelper.showToastShort(builder.toString());
    }


    public static void addDiggs(CommentList.Comment comment, int amount) {
        // For example, 5 diggs with amount 1 gives 6. A negative amount lowers the count.
        comment.setDiggs(comment.getDiggs() + amount);
    }


    public static void subtractDiggs(CommentList.Comment comment, int amount) {
        // The result is not bounded, so 0 minus 1 gives -1.
        comment.setDiggs(comment.getDiggs() - amount);
    }


    public static View applyWindowParams(Window window, WindowManager.LayoutParams layoutParams, int flags, View view, int viewId) {
        // addFlags runs after setAttributes, so the given flags are set on top of whatever flags
        // layoutParams carries.
        window.setAttributes(layoutParams);
        window.addFlags(flags);
        // The lookup happens after the window is configured and returns null when no view under
        // view has viewId.
        return view.findViewById(viewId);
    }


    public static void addReadNews(NewsInfoList newsInfoList, List readNewsList) {
        // Appends what NewsUtil.isRead returns for this page's data. The list is not cleared
        // first, so repeated calls accumulate entries.
        readNewsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
    }

    public static String appendMessage(BaseInfo baseInfo, StringBuilder builder, String suffix) {
        // Returns the full builder content, so a builder already holding a prefix yields prefix,
        // message and suffix.
        builder.append(baseInfo.getMessage());
        builder.append(suffix);
        return builder.toString();
    }

    public static void showUploadMessage(UploadImgs uploadImgs, StringBuilder builder, String suffix) {
        // Like showMessageToast but reads the message from an upload result.
        builder.append(uploadImgs.getMessage());
        builder.append(suffix);
        ToastHelper.showToastShort(builder.toString());
    }

    public static String appendDetailId(NewsDetailInfo.DetailInfo detailInfo, StringBuilder builder) {
        // The id is appended as getId returns it, and the whole builder content is returned.
        builder.append(detailInfo.getId());
        return builder.toString();
    }

    public static void appendCommands(RxFFmpegCommandList commands, String command1, String command2, String command3, String command4) {
        // Each append adds one argument, so the four strings stay separate tokens in the given
        // order.
        commands.append(command1);
        commands.append(command2);
        commands.append(command3);
        commands.append(command4);
    }

    public static String getOneFileUrl(UploadImgs uploadImgs) {
        // Each link in the chain must be non-null; a missing data or file object throws
        // NullPointerException.
        return uploadImgs.getData().getOnefile().getFurl();
    }


    public static String appendFileUrl1(UploadImgs uploadImgs, StringBuilder builder) {
        // The same chain as getOneFileUrl for the first numbered file, appended to the builder;
        // appendFileUrl2 to appendFileUrl5 differ only in the file they read.
        builder.append(uploadImgs.getData().getOnefile1().getFurl());
        return builder.toString();
    }

    public static void addUploadBean(String filePath, int index, ArrayList uploadList) {
        // The index is stored with the path so upload results can be matched back to their
        // position.
        uploadList.add(new UploadBean(filePath, index));
    }

    public static String appendFileUrl2(UploadImgs uploadImgs, StringBuilder builder) {
        builder.append(uploadImgs.getData().getOnefile2().getFurl());
        return builder.toString();
    }

    public static void concatWithFragment(String str, Fragment fragment) {
        String text = str + fragment;
    }

    public static String appendFileUrl3(UploadImgs uploadImgs, StringBuilder builder) {
        builder.append(uploadImgs.getData().getOnefile3().getFurl());
        return builder.toString();
    }

    public static void showConcatToast(String s1, String s2) {
        // The two strings are joined with no separator before the toast is shown.
        ToastHelper.showToastShort(s1 + s2);
    }

    /**
     * extractMetadata returns null for an absent key, which gives 0. Integer.valueOf throws
     * NumberFormatException for non-integer text. setDataSource throws
     * IllegalArgumentException for a path it can't open.
     */
    public static int extractMetadataInt(String dataSource, int key) {
        // A new retriever is made for each call, so no native state is shared between calls.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(dataSource);
            String value = retriever.extractMetadata(key);
            // Integer.valueOf is unboxed to the int return type.
            return value == null ? 0 : Integer.valueOf(value);
        } finally {
            // Release runs in the finally block on both the normal return and a thrown exception.
            // An exception from release is swallowed so it neither replaces the returned value nor
            // hides the original exception.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void appendCheckedUrl(String url, StringBuilder builder, String suffix) {
        // The share preference is read from the PreferencesHelper singleton on every call and
        // passed to checkUrl with url.
        builder.append(StringUtil.checkUrl(url, PreferencesHelper.getInstance().getShare()));
        builder.append(suffix);
    }

    public static String appendFileUrl4(UploadImgs uploadImgs, StringBuilder builder) {
        builder.append(uploadImgs.getData().getOnefile4().getFurl());
        return builder.toString();
    }

    public static void putAppended(StringBuilder builder, int val, String suffix, Map map, String paramName) {
        // Leaves the filled builder with the caller and returns nothing; the map value includes
        // any earlier builder content.
        builder.append(val);
        builder.append(suffix);
        map.put(paramName, builder.toString());
    }

    public static String appendFileUrl5(UploadImgs uploadImgs, StringBuilder builder) {
        builder.append(uploadImgs.getData().getOnefile5().getFurl());
        return builder.toString();
    }

    public static void appendStringCharString(StringBuilder builder, String s1, char ch, String s2) {
        // The char is appended as a character, not as its numeric code.
        builder.append(s1);
        builder.append(ch);
        builder.append(s2);
    }

    /**
     * The current user's sid, or null when nobody is logged in.
     */
    private static String currentSid() {
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        // The null check makes this the variant to use when no user may be logged in.
        return user == null ? null : user.getSid();
    }

    // The helpers below are the ones above under the other names and forms their callers use.

    public static String putRandomUuid(Map map) {
        // Uses the fixed key "uuid".
        return putRandomUuid(map, "uuid");
    }

    public static String putUuid(Map map, String paramName) {
        return putRandomUuid(map, paramName);
    }

    public static String putNewUuid(Map map, String paramName) {
        return putRandomUuid(map, paramName);
    }

    public static StringBuilder newBuilder(String initial) {
        return newStringBuilder(initial);
    }

    public static StringBuilder builderOf(String initial) {
        return newStringBuilder(initial);
    }

    public static StringBuilder startBuilder(String initial) {
        return newStringBuilder(initial);
    }

    public static StringBuilder withDate(String initial) {
        return newStringBuilder(initial);
    }

    public static StringBuilder newSignBuilder(String initial) {
        return newStringBuilder(initial);
    }

    public static StringBuilder newTokenBuilder(String initial) {
        return newStringBuilder(initial);
    }

    public static String concat(String str, String str2) {
        return concatStrings(str, str2);
    }

    public static boolean isEmpty(EditText editText) {
        return isTextEmpty(editText);
    }

    public static Object itemFromEnd(List list, int offset) {
        return getFromEnd(list, offset);
    }

    public static Intent toastAndNewIntent(String text) {
        return showToastAndNewIntent(text);
    }

    public static void showMsgToast(String s1, String s2) {
        showConcatToast(s1, s2);
    }

    public static String buildMessage(BaseInfo info, StringBuilder builder, String suffix) {
        return appendMessage(info, builder, suffix);
    }

    public static void showMessage(BaseInfo info, StringBuilder builder, String suffix) {
        showMessageToast(info, builder, suffix);
    }

    public static void showUploadMsg(UploadImgs uploadImgs, StringBuilder builder, String suffix) {
        showUploadMessage(uploadImgs, builder, suffix);
    }

    public static void showUploadResultToast(UploadImgs uploadImgs, StringBuilder builder, String suffix) {
        showUploadMessage(uploadImgs, builder, suffix);
    }

    public static View applyParams(Window window, WindowManager.LayoutParams layoutParams, int flags, View view, int viewId) {
        return applyWindowParams(window, layoutParams, flags, view, viewId);
    }

    public static String appendBoth(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendPair(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendPathParts(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendStrings(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendUrl(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendUrlParts(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String appendUrlPath(String s1, StringBuilder builder, String s2) {
        return appendTwoAndBuild(builder, s1, s2);
    }

    public static String addSignedParam(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Returns the sid or null, as putSignedParam does.
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignedParams(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignature(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putApiTokenAndTime(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Despite the name, it only appends the token; any time value must already be in the
        // builder or be passed as paramValue.
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putTokenAndTime(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putTokenTimeAndGetSid(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Returns null rather than throwing when nobody is logged in.
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignedAndGetSid(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignedAndReturn(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignedParamAndGet(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String putSignedParamAndGetUser(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedParam(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static StringBuilder putApiToken(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        // Returns a new empty builder, not a token; the token stays inside the old builder.
        return putSignedAndNewBuilder(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static StringBuilder putSignedParamAndChain(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedAndNewBuilder(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static StringBuilder putSignedParamAndNewBuilder(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedAndNewBuilder(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static StringBuilder putSignedParamWithResult(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedAndNewBuilder(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static StringBuilder putTokenTimeAndNewBuilder(StringBuilder builder, String md5Key, Map map, String paramKey, String paramName, String paramValue) {
        return putSignedAndNewBuilder(builder, md5Key, map, paramKey, paramName, paramValue);
    }

    public static String buildApiToken(StringBuilder builder, String md5Key, MultipartBody.Builder multipartBody, String paramName, String paramValue) {
        // Returns the MD5 signature, not the token. The form part added is only paramName with
        // paramValue.
        return addSignedFormPart(builder, md5Key, multipartBody, paramName, paramValue);
    }

    public static String putTimeAndGetToken(StringBuilder builder, String md5Key, MultipartBody.Builder multipartBody, String paramName, String paramValue) {
        return addSignedFormPart(builder, md5Key, multipartBody, paramName, paramValue);
    }

    public static String signAndAddUuid(StringBuilder builder, String md5Key, MultipartBody.Builder multipartBody, String paramName, String paramValue) {
        // Adds no UUID of its own; only the given paramName and paramValue pair is added, and the
        // signature is returned.
        return addSignedFormPart(builder, md5Key, multipartBody, paramName, paramValue);
    }

    public static String putIdAndGetSid(StringBuilder builder, int val, String str, Map map, String paramName) {
        // The map value is the builder's full content after val and str are appended; a logged-in
        // user is required.
        return putAppendedAndGetSid(builder, val, str, map, paramName);
    }

    public static StringBuilder appendIntPutAndNewBuilder(StringBuilder builder, int val, String suffix, Map map, String paramName) {
        return appendPutAndNewBuilder(builder, val, suffix, map, paramName);
    }

    public static StringBuilder appendTextPutAndNewBuilder(EditText editText, StringBuilder builder, String suffix, Map map, String paramName) {
        return putTrimmedText(editText, builder, suffix, map, paramName);
    }

    public static void putTrimmedText(EditText editText, Map map, String paramName) {
        // Overload of the builder-based putTrimmedText that stores the trimmed text alone.
        putTrimmedTextValue(editText, map, paramName);
    }

    public static StringBuilder putAndCreateBuilder(Map map, String paramName, String value) {
        return putAndNewBuilder(map, paramName, value);
    }

    public static StringBuilder putAndNewStringBuilder(Map map, String paramName, String value) {
        return putAndNewBuilder(map, paramName, value);
    }

    public static StringBuilder putParamAndGetBuilder(Map map, String paramName, String value) {
        return putAndNewBuilder(map, paramName, value);
    }

    public static StringBuilder putParamAndNewBuilder(Map map, String paramName, String value) {
        return putAndNewBuilder(map, paramName, value);
    }

    public static StringBuilder putParamAndNewStringBuilder(Map map, String paramName, String value) {
        return putAndNewBuilder(map, paramName, value);
    }

    public static void putSid(Map map, String paramName) {
        // Throws NullPointerException when no user is logged in, unlike currentSid.
        putCurrentSid(map, paramName);
    }

    public static void putUserSid(Map map, String paramName) {
        putCurrentSid(map, paramName);
    }

    public static User.UserInfo putIdAndGetUser(int val, Map map, String paramName) {
        return putIntAndGetUser(val, map, paramName);
    }

    public static User.UserInfo putIdAndGetCurrentUser(int val, Map map, String paramName) {
        return putIntAndGetUser(val, map, paramName);
    }

    public static User.UserInfo putPlidAndGetUser(CommentList.Comment comment, Map map, String paramName) {
        // Stores the comment's id under paramName and returns the current user.
        return putCommentIdAndGetUser(comment, map, paramName);
    }

    public static int putIdSidAndGetIsdigg(CommentList.Comment comment, Map map, String commentKey, String sidKey) {
        // Returns the comment's isdigg value after both ids are stored.
        return putCommentIdAndSid(comment, map, commentKey, sidKey);
    }

    public static MemberInfoService putSidAndIdAndGetApi(Map map, String userKey, String userValue, CommentList.Comment comment, String commentKey) {
        // Returns the update service without making a call.
        return putUserAndGetUpdateService(map, userKey, userValue, comment, commentKey);
    }

    public static MemberInfoService putSidAndIdGetApi(Map map, String userKey, String userValue, CommentList.Comment comment, String commentKey) {
        return putUserAndGetUpdateService(map, userKey, userValue, comment, commentKey);
    }

    public static Observable putIntAndDiggComment(int diggCount, Map map, String paramName, Map params) {
        // The digg count is put before params is copied into the request.
        return diggComment(diggCount, map, paramName, params);
    }

    public static Observable putIntAndRequest(int diggCount, Map map, String paramName, Map params) {
        return diggComment(diggCount, map, paramName, params);
    }

    public static Observable putTypeAndDigg(int diggCount, Map map, String paramName, Map params) {
        return diggComment(diggCount, map, paramName, params);
    }

    public static Observable putTypeAndDiggComment(int diggCount, Map map, String paramName, Map params) {
        return diggComment(diggCount, map, paramName, params);
    }

    public static Observable putTypeAndRequest(int diggCount, Map map, String paramName, Map params) {
        // Same request as diggComment; the name does not change which endpoint is used.
        return diggComment(diggCount, map, paramName, params);
    }

    public static AlbumSetting addSizeFilter(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static AlbumSetting applyAlbumFilter(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static AlbumSetting applyAlbumLimits(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static AlbumSetting applyFileSizeFilter(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        // Builds a GifSizeFilter from the three ints; no byte size is passed here.
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static AlbumSetting applySizeFilter(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static AlbumSetting configureAlbumSetting(int maxWidth, int maxHeight, int minWidth, AlbumSetting albumSetting, boolean originalEnabled) {
        return configureAlbumFilter(maxWidth, maxHeight, minWidth, albumSetting, originalEnabled);
    }

    public static GlobalSetting applyCaptureStrategy(boolean enableAll, String directory, String authority, GlobalSetting globalSetting) {
        // Applies one save strategy to every capture mode, like setSaveStrategy.
        return setSaveStrategy(enableAll, directory, authority, globalSetting);
    }

    public static GlobalSetting applySaveStrategy(boolean enableAll, String directory, String authority, GlobalSetting globalSetting) {
        return setSaveStrategy(enableAll, directory, authority, globalSetting);
    }

    public static GlobalSetting configureGlobalSetting(GlobalSetting globalSetting) {
        // Only sets the Glide4Engine; no other setting is changed.
        return setGlide4Engine(globalSetting);
    }

    public static GlobalSetting applySelectDefaults(GlobalSetting globalSetting) {
        return setGlide4Engine(globalSetting);
    }

    public static GlobalSetting prepareSelection(GlobalSetting globalSetting) {
        // Sets only the image engine and returns the same setting for chaining.
        return setGlide4Engine(globalSetting);
    }
}
