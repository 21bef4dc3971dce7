/*
 * Builds and sends network requests through a pluggable helper set and hands the results to
 * listeners, posting most callbacks to the Android main thread. A domain-bean request looks up a
 * per-class strategy from engineHelper, derives the URL, merges the bean's fields with public
 * parameters, packages them and passes them to the HTTP engine singleton. The response is then
 * unpacked, tested for a server-reported error and parsed into a response bean. The asynchronous
 * and synchronous variants share that pipeline; the synchronous one waits on a hand-off queue for
 * the result. File download and upload reuse the same parameter packaging, and setEngineHelper
 * must be called before any request because every path dereferences engineHelper.
 */
package com.beldelin.sns.net_engine.my_network_engine;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.IDomainBeanHelper;
import com.beldelin.sns.net_engine.my_network_engine.domainbean_helper.interfaces.IParseNetRequestBeanToDataDictionary;
import com.beldelin.sns.net_engine.my_network_engine.engine_helper.IEngineHelper;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.HttpEngineFactoryMethodSingleton;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IDomainBeanRequestAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.IFileRequestAsyncHttpResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.http_engine.INetRequestIsCancelled;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorCodeEnum;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.beldelin.sns.net_engine.toolutils.JSONTools;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装简单网络请求, 用单例进行管理.
 */

public enum SimpleNetworkEngineSingleton{
    /**
     * The only enum constant. The JVM creates it once, when the enum class is initialized, so all
     * callers share one instance without explicit locking.
     */
    getInstance;

    /**
     * For an enum constant without its own body, getClass() is the enum type itself, so every log
     * line is tagged with this enum's simple name.
     */
    private final String TAG = getClass().getSimpleName(); 

    // 主线程的 Handler 
    public static Handler handler = new Handler(Looper.getMainLooper()); 

    /**
     * 外界传进来的 EngineHelper, 用于确定解析过程
     */
    private IEngineHelper engineHelper; 

    // ///////////////////////////////////////////////////////////////////////
    // ################## 其他方法 ##################
    // ///////////////////////////////////////////////////////////////////////

    /** 设置 EngineHelper */
    public void setEngineHelper(IEngineHelper engineHelper) {
        // Stores the helper that supplies the strategy mapping, URL splicing, public parameters,
        // parameter packaging, response unpacking and server error test used by the request
        // methods. Each call replaces the previous helper.
        this.engineHelper = engineHelper; 
    }


    /**
     * 发起一个 DomainBean 请求(异步). --> 是确保回调会在主线程执行.
     * 
     * @param requestBean 请求 DomainBean 对象
     * @param domainBeanAsyncHttpResponseListener 对 RequestBean 的异步回调. <br/> 对应的RespondBean 
     */
    public <K, V> INetRequestHandle requestDomainBean(
            final K requestBean, 
            final IRespondBeanAsyncResponseListener<V> domainBeanAsyncHttpResponseListener) {

        // The blank info lines only space out the log; the request itself starts in the try block
        // below.
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, "<<<<<<<<<<     发起一个DomainBean网络请求, 参数检验中....     >>>>>>>>>>");
        DebugLog.i(TAG, " ");

        // 用于取消请求用的控制类, 这个是个空类, 只是为了防止方法的返回值为空, 造成空指针异常. 
        INetRequestHandle iNetRequestHandle = new NetRequestHandleNilObject(); 
        // Any setup failure inside this block is turned into a main-thread onFailure by the catch
        // below instead of propagating. Examples are a null requestBean, no strategy for the
        // bean's class, or engineHelper not yet set. Until the engine call returns,
        // iNetRequestHandle stays the placeholder created above, so callers always receive a
        // non-null handle.
        try {

            // 判断入参的有效性
            if (requestBean == null)
                throw new NullPointerException(TAG + "--> 入参 requestBean 为空.");

            // 取得 requestBeanName
            final String requestBeanName = requestBean.getClass().getName();
            // The lookup key is the fully qualified class name, so two bean classes with the same
            // simple name in different packages are distinct keys.
            DebugLog.i(TAG, "requestBeanName--> " + requestBeanName);

            // 通过 requestBeanName 找到 Strategy, 通过这个 Strategy 找到其 specialPath. 然后通过 specialPath 得到 fullUrlString
            IDomainBeanHelper strategy = (IDomainBeanHelper) engineHelper
                    .getNetWorkRequestBeanAndStrategyMapping()
                    .getStrategyByRequestBeanName(requestBeanName);

            // specialPath is only logged afterwards; fullUrlString is what the engine receives.
            // The strategy is still dereferenced later for parameter and response parsing in both
            // branches, so a strategy must be registered even for beans that carry their own URL.
            String specialPath; 
            String fullUrlString;

            /* 如果拥有 "自定义的 url" */
            if (requestBean instanceof IMoreUrlNetRequestBean
                    && false == TextUtils.isEmpty(((IMoreUrlNetRequestBean) requestBean)
                            .getMoreUrl())) {

                // A bean with a non-empty custom URL skips the strategy's path and the URL
                // splicing function. Its URL is used as given with "&" appended, so a custom URL
                // ending in "?a=1" is sent ending in "?a=1&".
                specialPath = "";
                fullUrlString = ((IMoreUrlNetRequestBean) requestBean).getMoreUrl() + "&"; 

            } else /* 如果没有 "自定义的 url", 就按照常规流程处理  */{
                // In the normal case, the strategy maps the bean to a path and the helper's splice
                // function builds the full URL from that path.
                specialPath = strategy.getSpecialPath(requestBean);
                fullUrlString = engineHelper.getSpliceFullUrlByDomainBeanSpecialPathFunction()
                        .getFullUrlByDomainBeanSpecialPath(specialPath);
            }
            DebugLog.i(TAG, "specialPath--> " + specialPath);
            DebugLog.i(TAG, "fullUrlString--> " + fullUrlString);

            // 把入参requestBean通过 Strategy 解析到这个入参的请求参数. 
            Map<String, String> dataMap = new HashMap<String, String>();

            // A null parsing object means the bean contributes no parameters, and only the public
            // parameters are sent.
            final IParseNetRequestBeanToDataDictionary strategyObject = strategy
                    .getParseNetRequestBeanToDDStrategyObject();

            // 如果 strategyObject 为空, 就不去解析 NetRequestBean
            if (strategyObject != null) {
                dataMap.putAll(strategyObject.parseNetRequestBeanToDataDictionary(requestBean));
                DebugLog.i(TAG, "dataDictionary--> " + dataMap);
            }

            // 添加 "公有参数"
            dataMap.putAll(
                    engineHelper.getDomainBeanRequestPublicParamsFunction().getPublicParameter()); // 添加 "公有参数"

            // Public parameters are merged after the bean's own fields, so on a key clash the
            // public value wins: bean {page=1} plus public {page=2} sends page=2. The packaged
            // object is whatever the helper's package function returns, and it reaches the engine
            // untouched with the method fixed to GET.
            Object params = engineHelper.getNetRequestParamsPackageFunction()
                    .packageNetRequestParams("GET", dataMap);

            // 3. 发起网络请求
            iNetRequestHandle = HttpEngineFactoryMethodSingleton.getInstance.requestDomainBean(
                    fullUrlString, 
                    "GET", 
                    params, 
                    new IDomainBeanRequestAsyncHttpResponseListener() {

                        // onSuccess only means the transport succeeded. The body can still produce
                        // an unpack failure, a server-reported error or a parse failure, and each
                        // of these ends in onFailure.
                        @Override
                        public void onSuccess(final INetRequestIsCancelled network_OR_Parse_IsCancelled, Object netRespondPackagedRawEntityData) {

                            DebugLog.i(TAG, "<<<<<<<<<<     发起的 DomainBean [" + requestBeanName + "] 网络层请求成功    >>>>>>>>>>");

                            // These values stay 0 and "" only on the cancelled branch. The failure
                            // runnable below checks isCancelled again and, when it still reports
                            // cancelled, skips onFailure and only sends onEnd.
                            int error_Code = 0; 
                            String error_Msg = ""; 

                            // 如果网络请求没有被取消, 就解析网络回传数据.
                            if (network_OR_Parse_IsCancelled.isCancelled()) {

                                // 如果网络请求已经被取消, 就不必处理返回数据了, 直接外界回调返回 Failure 相关

                            } else {
                                // 0. 先拆包一次(根据外界要求)
                                Object netRespondRawEntityData = engineHelper.getNetRespondEntityDataUnpackFunction()
                                        .unpackNetRespondRawEntityData(netRespondPackagedRawEntityData);

                                // A null from the unpack function counts as a server-side unpack
                                // failure, and its code and message are taken from the error enum.
                                if (netRespondRawEntityData == null) {
                                    DebugLog.e(TAG,
                                            BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage());
                                    error_Code = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getCode();
                                    error_Msg = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage();
                                } else {

                                    DebugLog.e(
                                            TAG,
                                            "服务器返回的数据(已解包) -------------->\n" + netRespondRawEntityData.toString()
                                                    + "\n<--------------------------------------");

                                    // 1. 检测是否
                                    // "非法" 0. 成功返回数据, 但是返回的数据依然隐含了服务器返回错误数据,           如果是服务器错误的话, 错误响应码和错误信息就通过对应IServerRespondDataTest对象, 直接设置对应的ErrorMsg
                                    // 返回出去.
                                    final BeldelinSNSErrorBean littleErrorBean = engineHelper.getServerRespondDataTestFunction()
                                            .testServerRespondDataError(netRespondRawEntityData);

                                    // A non-null bean from the server-data test means the payload
                                    // itself reports an error. Its code and message are forwarded
                                    // as they are, and parsing is skipped.
                                    if (littleErrorBean != null) {
                                        error_Code = littleErrorBean.getCode();
                                        error_Msg = littleErrorBean.getMsg();

                                        DebugLog.e(TAG, error_Msg);
                                    } else // 检测到数据正常,那就去解析了
                                    {
                                        // 2. 更新 success 回调回来的数据Bean
                                        try {
                                            // 得到 "解包" 后的数据
                                            final Object netRespondDomainBean = strategy
                                                    .getParseNetResponseDataToNetRespondBeanStrategyObject()
                                                    .parseNetResponseDataToNetRespondBean(netRespondRawEntityData);
                                            // The toString call is inside the try. A parser that
                                            // returns null therefore lands in the catch and is
                                            // reported as a parse failure instead of being passed
                                            // to onSuccess.
                                            DebugLog.i(TAG, "netRespondDomainBean->" + netRespondDomainBean.toString());

                                            // The parsed bean is held in a final local so that the
                                            // posted runnable can carry it to the main thread.
                                            handler.post(new Runnable() {

                                                @Override
                                                public void run() {

                                                    // Cancellation is checked again because cancel can
                                                    // happen after the post but before the main thread
                                                    // runs this runnable. A cancelled request gets no
                                                    // onSuccess.
                                                    if (network_OR_Parse_IsCancelled
                                                            .isCancelled()) {
                                                        DebugLog.i(TAG,
                                                                "<<<<<<<<<<     发起的 DomainBean ["
                                                                        + requestBeanName
                                                                        + "] 网络请求, 已经被取消    >>>>>>>>>>");

                                                    } else {
                                                        if (domainBeanAsyncHttpResponseListener != null) {
                                                            // The cast to V is unchecked. If the strategy's
                                                            // parser returns another type, the
                                                            // ClassCastException appears when the caller's
                                                            // listener receives the value on the main thread.
                                                            domainBeanAsyncHttpResponseListener
                                                                    .onSuccess((V) netRespondDomainBean);
                                                        }
                                                    }

                                                    // onEnd runs whether or not the request was
                                                    // cancelled, so a UI-control listener is notified at
                                                    // the end of every response path.
                                                    if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                                                        ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                                                .onEnd();
                                                    }

                                                }
                                            });
                                            // Returning here skips the shared failure path below;
                                            // only a successfully parsed bean leaves this way.
                                            return;

                                        } catch (Exception e) {
                                            DebugLog.e(TAG, "<<<<<<<<<<-----------  创建 网络响应业务Bean失败    ----------->>>>>>>>>>\n出现这种情况的业务Bean是---> "
                                                            + requestBeanName + "\n原因---> " + e.getLocalizedMessage());

                                            // A parse failure keeps the exception's message rather
                                            // than the enum's message, so the listener sees the
                                            // parser's own reason.
                                            error_Code = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_ParseNetRespondStringToDomainBeanFailed.getCode();
                                            error_Msg = e.getLocalizedMessage();
                                        }
                                    }
                                }
                            }

                            // 检测到错误数据, 或者 说 服务器返回的数据解析出问题啦, 返回错误数据, 回调回来的数据Bean空
                            final BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(
                                    error_Code, error_Msg);

                            // This is reached on cancellation, unpack failure, server-reported
                            // error or parse failure. All four share one error bean built from the
                            // code and message set above.
                            handler.post(new Runnable() {

                                @Override
                                public void run() {

                                    if (network_OR_Parse_IsCancelled
                                            .isCancelled()) {
                                        DebugLog.i(TAG,
                                                "<<<<<<<<<<     发起的 DomainBean ["
                                                        + requestBeanName
                                                        + "] 网络请求, 已经被取消    >>>>>>>>>>");

                                    } else {
                                        if (domainBeanAsyncHttpResponseListener != null) {
                                            domainBeanAsyncHttpResponseListener
                                                    .onFailure(errorBean);
                                        }
                                    }

                                    if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                                        ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                                .onEnd();
                                    }

                                }
                            });

                        }

                        @Override
                        public void onFailure(final INetRequestIsCancelled network_OR_Parse_IsCancelled, final int statusCode, final Throwable error) {
                            // error is dereferenced in this log call, so this path requires the
                            // engine to pass a non-null Throwable.
                            DebugLog.e(
                                    TAG,
                                    "<<<<<<<<<<     发起的 DomainBean ["
                                            + requestBeanName
                                            + "] 网络请求"
                                            + ", 网络层(http引擎层)访问失败 , 原因-->"
                                            + error.toString());

                            // 请求失败, 返回错误数据, 回调回来的数据Bean空
                            handler.post(new Runnable() {

                                @Override
                                public void run() {

                                    if (network_OR_Parse_IsCancelled
                                            .isCancelled()) {
                                        DebugLog.i(TAG,
                                                "<<<<<<<<<<     发起的 DomainBean ["
                                                        + requestBeanName
                                                        + "] 网络请求, 已经被取消    >>>>>>>>>>");

                                    } else {
                                        // On a transport failure, the engine's statusCode becomes
                                        // the error code directly, paired with the throwable's
                                        // message.
                                        if (domainBeanAsyncHttpResponseListener != null) {
                                            domainBeanAsyncHttpResponseListener
                                                    .onFailure(new BeldelinSNSErrorBean(statusCode,
                                                            error.getLocalizedMessage()));
                                        }
                                    }
                                    if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                                        ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                                .onEnd();
                                    }

                                }
                            });
                        }
                    });

            // This is reached only after the engine call returned without throwing, so onBegin is
            // posted only for requests that were handed to the engine.
            DebugLog.i(TAG, "         ----- 参数检验正确, 启动子线程进行异步访问.  -----          ");

            // 开始回调
            if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {

                // onBegin is posted rather than called directly, so it also runs on the main
                // thread. It is queued after the engine call has returned.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener).onBegin();
                    }
                });
            }

        } catch (Exception e) {

            // A setup failure is reported with the client-error code and the exception's message.
            // Nothing was sent, so the returned handle stays the placeholder.
            DebugLog.e(TAG, "<<<<<<<<<<-----------  发起网络请求失败    ----------->>>>>>>>>>\n错误原因---> " + e.getLocalizedMessage());

            // 在主线程回调失败
            handler.post(new Runnable() {

                @Override
                public void run() {

                    // On this path onEnd is reached only inside the non-null check, which the
                    // instanceof test would require anyway.
                    if (domainBeanAsyncHttpResponseListener != null) {
                        domainBeanAsyncHttpResponseListener
                                .onFailure(new BeldelinSNSErrorBean(
                                        BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(),
                                        e.getLocalizedMessage()));

                        // 通知界面请求结束
                        if (domainBeanAsyncHttpResponseListener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
                            ((IRespondBeanAsyncResponseListenerWithUIControl) domainBeanAsyncHttpResponseListener)
                                    .onEnd();
                        }
                    }

                }
            });

        }

        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");

        // Returns the engine's handle when the request was sent, or the placeholder otherwise, so
        // the result can be used without a null check.
        return iNetRequestHandle;

    }

    /**
     * 文件下载
     * 
     * @param subUrlString 文件下载地址
     * @param saveFilePath 文件保存地址
     * @param fileAsyncHttpResponseListener 回调函数
     * @return 用于取消下载请求的控制类
     */
    public INetRequestHandle requestFileDownlaod(String subUrlString, String saveFilePath, IFileAsyncHttpResponseListener fileAsyncHttpResponseListener) {
        // Delegates with an empty parameter map and append false, which makes the full overload
        // send a GET.
        return requestFileDownlaod(subUrlString, new HashMap<String, String>(), saveFilePath, false, fileAsyncHttpResponseListener);
    }

    /**
     * 文件下载
     * 
     * @param subUrlString 文件下载地址
     * @param params 请求参数
     * @param saveFilePath 文件保存地址
     * @param append 是否追加
     * @param fileAsyncHttpResponseListener 回调函数
     * @return 用于取消下载请求的控制类
     */
    public INetRequestHandle requestFileDownlaod(String subUrlString, Map<String, String> params, String saveFilePath, boolean append, final IFileAsyncHttpResponseListener fileAsyncHttpResponseListener) {
        // Only a File object is built from the path here; the path is not checked before the
        // engine receives it.
        File file = new File(saveFilePath);
        String method = "GET";
        // Any parameter switches the method to POST. An empty map gives GET, while a map with a
        // single entry such as id=7 gives POST. params must be non-null because size() is called
        // on it, and public parameters are not added on this path.
        if (params.size() > 0) {
            method = "POST";
        }
        // engineHelper must already be set. Unlike requestDomainBean, nothing here catches
        // failures, so exceptions from packaging or from the engine call reach the caller.
        Object requestParams = engineHelper.getNetRequestParamsPackageFunction().packageNetRequestParams(method, params);

        // append, the chosen method, the packaged parameters and the target file go straight to
        // the engine, whose handle is returned to the caller.
        return HttpEngineFactoryMethodSingleton.getInstance.requestFileDownload(subUrlString, append, method, requestParams, file, new IFileRequestAsyncHttpResponseListener() {

            @Override
            public void onSuccess(File file, byte[] netRespondPackagedRawEntityData) {
                // Success and failure are forwarded on whatever thread the engine calls them on,
                // without posting to the main thread. The raw response bytes are dropped, and only
                // the File reaches the listener.
                fileAsyncHttpResponseListener.onSuccess(file);
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                // The engine's status code and the throwable's message are wrapped into the shared
                // error bean type.
                fileAsyncHttpResponseListener.onFailure(new BeldelinSNSErrorBean(statusCode, e.getLocalizedMessage()));
            }

            @Override
            public void onProgress(final long tempBytesWritten, final long totalSize) {
                DebugLog.i(TAG, "文件下载进度-->bytesWritten=" + tempBytesWritten + ", totalSize=" + totalSize);

                // The background progress callback runs synchronously in this call, before the
                // main-thread one is queued. A listener that implements both interfaces receives
                // both calls for each progress update.
                if (null != fileAsyncHttpResponseListener) {

                    // 是否后台线程也会回调
                    if (fileAsyncHttpResponseListener instanceof IFileAsyncHttpResponseListenerOnProgressDoInBackground) {
                        ((IFileAsyncHttpResponseListenerOnProgressDoInBackground) fileAsyncHttpResponseListener).onProgressDoInBackground(tempBytesWritten, totalSize);
                    }

                    // 是否有进度回调
                    if (fileAsyncHttpResponseListener instanceof IFileAsyncHttpResponseListenerOnProgressDoInUIThread) {

                        // The byte counts are final parameters so that the posted runnable can
                        // read them after onProgress has returned.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                ((IFileAsyncHttpResponseListenerOnProgressDoInUIThread) fileAsyncHttpResponseListener)
                                        .onProgressDoInUIThread(tempBytesWritten, totalSize);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 文件上传
     * 
     * @param subUrlString 文件上传地址
     * @param params 请求参数
     * @param fileWrapper 包含file、contentType和customFileName
     * @param fileAsyncHttpResponseListener 回调函数
     * @return 用于取消上传请求的控制类
     * @throws FileNotFoundException
     */
    public INetRequestHandle requestFileUpload(String subUrlString, Map<String, String> params, RequestParams.FileWrapper fileWrapper,
                                               final IFileRequestAsyncHttpResponseListener fileAsyncHttpResponseListener) throws FileNotFoundException {
        // Uploads always use POST, and public parameters are not added in this overload.
        String method = "POST";
        // The packaged params are cast to loopj's RequestParams, so the helper's package function
        // must return that type here or a ClassCastException is thrown. The file part is then
        // added under the wrapper's custom field name. loopj's put throws FileNotFoundException
        // for a missing file, and that exception propagates to the caller.
        Object requestParams = engineHelper.getNetRequestParamsPackageFunction().packageNetRequestParams(method, params);
        ((RequestParams)requestParams).put(fileWrapper.customFileName, fileWrapper.file, fileWrapper.contentType);

        // The file is passed to the engine separately as well as inside requestParams.
        return HttpEngineFactoryMethodSingleton.getInstance.requestFileUpload(subUrlString, method, requestParams, fileWrapper.file,
                new IFileRequestAsyncHttpResponseListener() {

                    @Override
                    public void onSuccess(final File file, final byte[] netRespondPackagedRawEntityData) {
                        DebugLog.i(TAG,
                                "<<<<<<<<<<-----------  发起的上传文件请求成功    ----------->>>>>>>>>>");
                        // Both outcomes are posted to the main thread, and the raw response bytes
                        // are passed on unparsed.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (null != fileAsyncHttpResponseListener) {
                                    fileAsyncHttpResponseListener.onSuccess(file, netRespondPackagedRawEntityData);
                                }
                            }
                        });
                    }

                    // Upload progress reported by the engine is discarded.
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                    }

                    @Override
                    public void onFailure(final int statusCode, final Throwable e) {
                        DebugLog.i(TAG,
                                "<<<<<<<<<<-----------  发起的上传文件请求失败    ----------->>>>>>>>>>\n状态码---> "
                                        + statusCode + "\n错误原因---> "
                                        + e.getLocalizedMessage());
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (null != fileAsyncHttpResponseListener) {
                                    fileAsyncHttpResponseListener.onFailure(statusCode, e);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 上传文件.
     * 
     * @param service 接口
     * @param otherParams 除了文件以外的其他参数
     * @param file 要上传的文件
     */
    public INetRequestHandle requestFileUpload(String service, Map<String, String> otherParams, final File file, final IFileUploadAsyncHttpResponseListener fileUploadResponseListener) {
        // Public parameters are written into the caller's otherParams map itself, so that map is
        // changed and must be mutable. The try covers only setup and the call. Anything thrown
        // there, such as a null map or a FileNotFoundException from the inner upload, is reported
        // through a posted onFailure with the client-error code.
        try {
            // 处理请求参数
            otherParams.putAll(engineHelper.getDomainBeanRequestPublicParamsFunction().getPublicParameter()); // 添加公有参数
            // Delegates to the overload above with the file sent under the field name "upfile" and
            // content type "image/png", whatever the file is. That overload posts its callbacks to
            // the main thread, so the listener methods below already run there.
            return SimpleNetworkEngineSingleton.getInstance.requestFileUpload(
                    service,
                    otherParams,
                    new RequestParams.FileWrapper(file, "image/png", "upfile"),
                    new IFileRequestAsyncHttpResponseListener() {

                        @Override
                        public void onFailure(int statusCode, Throwable error) {

                            // 解析返回结果错误
                            if (null != fileUploadResponseListener) {
                                // The transport's status code and the throwable's message become
                                // the failure reported to the caller.
                                BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(statusCode, error.getLocalizedMessage());
                                fileUploadResponseListener.onFailure(errorBean);
                            }
                        }

                        @Override
                        public void onSuccess(File respondFile, byte[] netRespondPackagedRawEntityData) {
                            // The bytes are unpacked with the same helper function used for
                            // domain-bean responses. The steps below mirror requestDomainBean:
                            // unpack, then the server error test, then parsing.
                            Object netRespondRawEntityData = engineHelper.getNetRespondEntityDataUnpackFunction().unpackNetRespondRawEntityData(netRespondPackagedRawEntityData);
                            int errorCode = 0;
                            String errorMsg = "";
                            // 0. 先拆包一次(根据外界要求)
                            if (netRespondRawEntityData == null) {
                                errorCode = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getCode();
                                errorMsg = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage();
                                DebugLog.e(TAG, BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage());
                            } else {
                                DebugLog.e(
                                        TAG,
                                        "服务器返回的数据(已解包) -------------->\n" + netRespondRawEntityData.toString()
                                                + "\n<--------------------------------------");

                                // 1. 检测是否
                                // "非法" 0. 成功返回数据, 但是返回的数据依然隐含了服务器返回错误数据,           如果是服务器错误的话, 错误响应码和错误信息就通过对应IServerRespondDataTest对象, 直接设置对应的ErrorMsg
                                // 返回出去.
                                final BeldelinSNSErrorBean littleErrorBean = engineHelper.getServerRespondDataTestFunction().testServerRespondDataError(netRespondRawEntityData);

                                if (littleErrorBean != null) {
                                    errorCode = littleErrorBean.getCode();
                                    errorMsg = littleErrorBean.getMsg();
                                    DebugLog.e(TAG, errorMsg);
                                } else // 检测到数据正常,那就去解析了
                                {
                                    try {
                                        // 得到 "解包" 后的数据
                                        String fileUrl = JSONTools.safeJSONObject(new JSONObject((String) netRespondRawEntityData), "data").optString("fileurl");
                                        if (null != fileUploadResponseListener) {
                                            fileUploadResponseListener.onSuccess(file, fileUrl);
                                        }
                                        // Returning here skips the failure report below.
                                        return;
                                    } catch (JSONException e) {
                                        // Malformed JSON is reported with code -1 and the JSON
                                        // parser's message.
                                        errorCode = -1;
                                        errorMsg = e.getLocalizedMessage();
                                        DebugLog.e(TAG, errorMsg);
                                    }
                                }
                            }
                            // 解析返回结果错误
                            BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(errorCode, errorMsg);
                            if (null != fileUploadResponseListener) {
                                fileUploadResponseListener.onFailure(errorBean);
                            }
                        }

                        @Override
                        public void onProgress(long tempBytesWritten, long totalSize) {
                        }
                    });
        } catch (final Exception e) {
            // The stack trace is printed, and the failure is then delivered through the
            // main-thread handler.
            e.printStackTrace();
            // 在主线程回调失败
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (null != fileUploadResponseListener) {
                        fileUploadResponseListener.onFailure(new BeldelinSNSErrorBean(
                                BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), e.getLocalizedMessage()));
                    }
                }
            });
        }
        // This is reached only when setup threw; the normal path returns the inner upload's handle
        // from inside the try.
        return new NetRequestHandleNilObject();
    }

    /**
     * 发起一个 DomainBean 请求(同步)
     * 
     * @param requestBean 入参请求 DomainBean
     * @param errorBean 请求失败时写入错误码和错误信息
     */
    public <K, V> V synchronousRequestDomainBean(final K requestBean, BeldelinSNSErrorBean errorBean) {
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, " ");
        DebugLog.i(TAG, "<<<<<<<<<<     发起一个DomainBean网络请求, 参数检验中....     >>>>>>>>>>");
        DebugLog.i(TAG, " ");

        // A SynchronousQueue has no capacity: a callback's put blocks until the take below
        // receives the value. What arrives is either the parsed response bean or a
        // BeldelinSNSErrorBean, and its type decides the outcome further down.
        BlockingQueue<Object> queue = new SynchronousQueue<Object>();
        Object netRespondObject = null;
        try {

            // 判断入参的有效性
            if (requestBean == null)
                throw new NullPointerException(TAG + "--> 入参 requestBean 为空.");

            // 取得 requestBeanName
            final String requestBeanName = requestBean.getClass().getName();
            DebugLog.i(TAG, "requestBeanName --> " + requestBeanName);

            // 通过 requestBeanName 找到 Strategy, 通过这个 Strategy 找到其 specialPath. 然后通过 specialPath 得到 fullUrlString
            IDomainBeanHelper strategy = (IDomainBeanHelper) engineHelper
                    .getNetWorkRequestBeanAndStrategyMapping()
                    .getStrategyByRequestBeanName(requestBeanName);

            // specialPath is only logged; in this method the custom-URL branch labels it
            // "more_url".
            String specialPath; 
            String fullUrlString;

            /* 如果拥有 "自定义的 url" */
            if (requestBean instanceof IMoreUrlNetRequestBean
                    && false == TextUtils.isEmpty(((IMoreUrlNetRequestBean) requestBean)
                            .getMoreUrl())) {

                specialPath = "more_url";
                fullUrlString = ((IMoreUrlNetRequestBean) requestBean).getMoreUrl() + "&"; 

            } else /* 如果没有 "自定义的 url", 就按照常规流程处理  */{
                specialPath = strategy.getSpecialPath(requestBean);
                fullUrlString = engineHelper.getSpliceFullUrlByDomainBeanSpecialPathFunction()
                        .getFullUrlByDomainBeanSpecialPath(specialPath);
            }
            DebugLog.i(TAG, "specialPath--> " + specialPath);
            DebugLog.i(TAG, "fullUrlString--> " + fullUrlString);

            // 把入参requestBean通过 Strategy 解析到这个入参的请求参数. 
            Map<String, String> dataMap = new LinkedHashMap<String, String>();

            // The LinkedHashMap above keeps insertion order, so bean fields come before new public
            // keys when packaged. A public key that clashes with a bean key still overwrites the
            // bean's value in its original position.
            IParseNetRequestBeanToDataDictionary strategyObject = strategy.getParseNetRequestBeanToDDStrategyObject();

            // 如果 strategyObject 为空, 就不去解析 NetRequestBean
            if (strategyObject != null) {
                dataMap.putAll(strategyObject.parseNetRequestBeanToDataDictionary(requestBean));
                DebugLog.i(TAG, "dataDictionary--> " + dataMap);
            }

            // 添加 "公有参数"
            dataMap.putAll(engineHelper.getDomainBeanRequestPublicParamsFunction().getPublicParameter());

            // Parameters are packaged for GET, as in the asynchronous variant.
            Object params = engineHelper.getNetRequestParamsPackageFunction().packageNetRequestParams("GET", dataMap);

            // The engine's handle is discarded, because this method returns the response itself
            // rather than a handle.
            HttpEngineFactoryMethodSingleton.getInstance.requestDomainBean(fullUrlString, "GET", params, new IDomainBeanRequestAsyncHttpResponseListener() {

                @Override
                public void onSuccess(final INetRequestIsCancelled netRequestIsCancelled, Object netRespondPackagedRawEntityData) {

                    DebugLog.i(TAG, "<<<<<<<<<<     发起的 DomainBean [" + requestBeanName + "] 网络层请求成功    >>>>>>>>>>");

                    // If the request was cancelled, these defaults travel as an error bean with
                    // code 0 and an empty message. The caller then gets null, and errorBean is set
                    // to 0 and "".
                    int error_Code = 0;
                    String error_Msg = "";

                    // 如果网络请求没有被取消, 就解析网络回传数据
                    if (netRequestIsCancelled.isCancelled()) {

                        // 如果网络请求已经被取消, 就不必处理返回数据了

                    } else {
                        // 0. 先拆包一次(根据外界要求)
                        Object netRespondRawEntityData = engineHelper.getNetRespondEntityDataUnpackFunction().unpackNetRespondRawEntityData(netRespondPackagedRawEntityData);

                        if (netRespondRawEntityData == null) {
                            error_Code = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getCode();
                            error_Msg = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage();
                            DebugLog.e(TAG, BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed.getMessage());
                        } else {

                            DebugLog.e(TAG, "服务器返回的数据(已解包) -------------->\n" + netRespondRawEntityData.toString() + "\n<--------------------------------------");

                            // 1. 检测是否
                            // "非法" 0. 成功返回数据, 但是返回的数据依然隐含了服务器返回错误数据,  如果是服务器错误的话, 错误响应码和错误信息就通过对应IServerRespondDataTest对象, 直接设置对应的ErrorMsg // 返回出去.
                            final BeldelinSNSErrorBean littleErrorBean = engineHelper.getServerRespondDataTestFunction()
                                    .testServerRespondDataError(netRespondRawEntityData);

                            if (littleErrorBean != null) {
                                error_Code = littleErrorBean.getCode();
                                error_Msg = littleErrorBean.getMsg();
                                DebugLog.e(TAG, error_Msg);
                            } else // 检测到数据正常,那就去解析了
                            {
                                try {
                                    // 得到 "解包" 后的数据
                                    Object netRespondDomainBean = strategy.getParseNetResponseDataToNetRespondBeanStrategyObject()
                                            .parseNetResponseDataToNetRespondBean(netRespondRawEntityData);
                                    // As in the asynchronous path, a null parse result throws here
                                    // and is reported as a parse failure.
                                    DebugLog.i(TAG, "netRespondDomainBean->" + netRespondDomainBean.toString());
                                    // put blocks until the waiting take receives the bean; the
                                    // return then skips the error hand-off below.
                                    queue.put(netRespondDomainBean);
                                    return;
                                } catch (Exception e) {
                                    DebugLog.e(TAG, "<<<<<<<<<<-----------  创建 网络响应业务Bean失败    ----------->>>>>>>>>>\n出现这种情况的业务Bean是---> " + requestBeanName + "\n原因---> " + e.getLocalizedMessage());
                                    error_Code = BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Server_ParseNetRespondStringToDomainBeanFailed.getCode();
                                    error_Msg = e.getLocalizedMessage();
                                }
                            }
                        }
                    }

                    // If the thread is interrupted during the hand-off, only a stack trace is
                    // printed.
                    try {
                        // 检测到错误数据, 或者 说 服务器返回的数据解析出问题啦, 返回错误数据, 回调回来的数据Bean空
                        queue.put(new BeldelinSNSErrorBean(error_Code, error_Msg));
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onFailure(final INetRequestIsCancelled netRequestIsCancelled, final int statusCode, final Throwable error) {
                    DebugLog.e(TAG,
                            "<<<<<<<<<<     发起的 DomainBean [" + requestBeanName + "] 网络请求, 网络层(http引擎层)访问失败 , 原因-->" + error.toString());

                    // A transport failure hands over an error bean carrying the engine's status
                    // code and the throwable's message.
                    try {
                        // 请求失败, 返回错误数据, 回调回来的数据Bean空
                        queue.put(new BeldelinSNSErrorBean(statusCode, error.getLocalizedMessage()));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });

            DebugLog.i(TAG, "         ----- 参数检验正确, 启动子线程进行异步访问.  -----          ");
            // Blocks the calling thread until a callback hands over a result. Interrupting the
            // wait lands in the catch below, which reports code -1.
            netRespondObject = queue.take(); 
            // Failures are recognized by type, so a response bean that is itself a
            // BeldelinSNSErrorBean would also be read as a failure.
            if (netRespondObject instanceof BeldelinSNSErrorBean) {
                BeldelinSNSErrorBean littleErrorBean = (BeldelinSNSErrorBean) netRespondObject;
                // errorBean is an out-parameter. When it is non-null, the failure's code and
                // message are copied into it. On success it is left unchanged, so callers should
                // test the return value for null rather than inspect the bean.
                if (null != errorBean) {
                    errorBean.setCode(littleErrorBean.getCode());
                    errorBean.setMsg(littleErrorBean.getMsg());
                }
                return null;
            } else {
                // The cast to V is unchecked, so a type mismatch only shows up where the caller
                // uses the result.
                return (V) netRespondObject;
            }

        } catch (Exception e) {
            // Setup failures, such as a null requestBean, a missing strategy or an unset
            // engineHelper, are reported through errorBean with code -1, and null is returned.
            DebugLog.e(TAG, "发起网络请求失败, 错误原因-->" + e.getLocalizedMessage());
            if (null != errorBean) {
                errorBean.setCode(-1);
                errorBean.setMsg(e.getLocalizedMessage());
            }
            return null;
        }

    }
}
