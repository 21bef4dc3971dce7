/*
 * Holds the single entry point of the social SDK: initSDK checks that the host app bundles the SDK
 * resources, sets up the memory cache, image loader and the channel engine helper chosen in the
 * manifest meta-data, then starts the channel's own initializer. Only when that initializer
 * reports success is isInitialized set. requestCommand depends on that flag. It maps a request
 * bean's class name to a PublisherHandleStrategy, runs it as a FutureTask on a cached thread pool
 * and returns a cancellable handle. Results and errors reach the caller through the listener, and
 * strategies get the shared main-looper Handler to post back on.
 */
package com.beldelin.sns.core;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beldelin.sns.core.channel.ChannelEnum;
import com.beldelin.sns.core.channel.EngineHelperFactoryMethod;
import com.beldelin.sns.core.channel.IChannelInitializer;
import com.beldelin.sns.core.channel.IEngineHelperForSdk;
import com.beldelin.sns.core.channel.PublisherHandleStrategy;
import com.beldelin.sns.core.channel.SDKRequestHandleOfFuture;
import com.beldelin.sns.core.channel.SdkParams;
import com.beldelin.sns.core.sdk_log_collection.SdkLogCollectionSingleton;
import com.beldelin.sns.net_engine.global_data_cache.GlobalDataCacheForMemorySingleton;
import com.beldelin.sns.net_engine.image_loader.MyImageDownloader;
import com.beldelin.sns.net_engine.my_network_engine.INetRequestHandle;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListenerWithUIControl;
import com.beldelin.sns.net_engine.my_network_engine.NetRequestHandleNilObject;
import com.beldelin.sns.net_engine.my_network_engine.SimpleNetworkEngineSingleton;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorCodeEnum;
import com.beldelin.sns.net_engine.toolutils.DebugLog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public enum BeldelinSNS {
	/**
	 * The only constant, so every caller shares one set of fields and one thread pool.
	 */
	getInstance;

	private final String TAG = getClass().getSimpleName();
	// 并发池
	private final ExecutorService executorService = Executors.newCachedThreadPool();

	/**
	 * Bound to the main looper, so failure callbacks from initSDK and anything strategies post
	 * through it run on the UI thread.
	 */
	private Handler handlerInMainLooper = new Handler(Looper.getMainLooper());

	/**
	 * Volatile because it is written from the channel initializer's callback and read by
	 * requestCommand on other threads.
	 */
	private volatile boolean isInitialized = false;

	private boolean isDebugModel;

	/** 用户自由定义的 本游戏接入的渠道 */
	private String shareChannel = "";

	/**
	 * Null until initSDK has reached the engine helper; set from the manifest meta-data.
	 */
	private SdkParams sdkParams;

	/**
	 * Unchecked cast: the caller picks T, and a wrong type fails with ClassCastException where the
	 * result is assigned.
	 */
	public <T extends SdkParams> T getSdkParams() {
		return (T) sdkParams;
	}

	public String getShareChannel() {
		return shareChannel;
	}

	/**
	 * 是否初始化成功，成功为true 失败为false
	 * 
	 * @return 初始化结果
	 */
	public boolean hasInited() {
		return isInitialized;
	}

	/**
	 * 初始化SDK，请在调用任何SDK方法之前调用此方法
	 * 
	 * @param activity
	 *            Android主Activity对象
	 * @param initResultListener
	 *            结果回调
	 */
	public void initSDK(final Activity activity, final IRespondBeanAsyncResponseListener<String> initResultListener) {
		// The do/while(false) below lets any check leave with break to the shared failure path,
		// while the success path returns early.
		synchronized (this) {
			String errorMsg = "";
			do {
				// Rejects a call only after an earlier channel initialization has reported
				// success.
				if (isInitialized) {
					errorMsg = "不能重复调用 initSDK 方法.";

				} else if (!(activity instanceof Activity)) {
					errorMsg = "入参 activity 类型不正确.";

				} else if (initResultListener == null) {
					errorMsg = "入参 initResultListener 不能为空.";

				} else {
					/** ---- 确认接入方没有做错 start ---- */
					try {
						List<String> needClazz = new ArrayList<String>();
						needClazz.add("raw");
						needClazz.add("id");
						needClazz.add("layout");

						// Set before the probe so that it stays set if the R class is absent,
						// reflection throws, or no nested class named raw, id or layout is found.
						errorMsg = "请先将游戏项目导出成安卓项目，再使用Android-Library方式导入SDK！详情参阅接入文档！";
						// One matching nested class of the SDK's R class is enough to clear the
						// message.
						Class<?>[] clazzs = Class.forName("com.beldelin.sns.R").getDeclaredClasses();
						for (Class<?> c : clazzs) {
							if (needClazz.contains(c.getSimpleName())) {
								errorMsg = "";
								break;
							}
						}
					} catch (Exception e) {
					}

					// Stops before the caches and image loader are touched, so a failed probe
					// leaves no global state behind.
					if (!TextUtils.isEmpty(errorMsg)) {
						Log.e(TAG, "昆仑社交SDK初始化失败，原因：" + errorMsg);
						break;
					}
					/** ---- 确认接入方没有做错 end ---- */

					/* 初始化缓存类(单例) */
					GlobalDataCacheForMemorySingleton.getInstance.setApplication(activity.getApplication());

					// 初始化本地缓存文件夹
					File cacheImgDirFile = StorageUtils.getCacheDirectory(activity.getApplication());

					// 初始化ImageLoader
					ImageLoaderConfiguration configure = new ImageLoaderConfiguration.Builder(activity.getApplication())

							// 假如你需要生成缩略图，这里可以对缩略图参数进行一定的配置
							.memoryCacheExtraOptions(480, 800)

							// 磁盘缓存的参数配置
							.diskCacheExtraOptions(480, 800, null).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
							.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
							.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
							.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
							.diskCache(new UnlimitedDiskCache(cacheImgDirFile)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
							.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
							.imageDownloader(new MyImageDownloader(activity.getApplication()))
							.imageDecoder(new BaseImageDecoder(isDebugModel)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
							.writeDebugLogs()

							.build();

					// The decoder above reads isDebugModel here, so setDebugModel must run before
					// initSDK to affect image decoding logs.
					ImageLoader.getInstance().init(configure);

					try {

						// 解析 AndroidManifest.xml 的 Beldelin.sns_channel
						// 配置项
						ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
								PackageManager.GET_META_DATA);

						// The catch below turns this message into errorMsg, so the listener
						// receives it as the failure text.
						if (appInfo == null || appInfo.metaData == null || appInfo.metaData.isEmpty()) {
							throw new Exception("请在AndroidManifest.xml文件中正确地配置SDK需要的相关参数");
						}

						// An absent or unsupported channel name gives null and ends initialization
						// with the message below.
						ChannelEnum sdkChannel = ChannelEnum.valueOfName(appInfo.metaData.getString("Beldelin.sns_channel"));

						if (sdkChannel == null) {
							throw new Exception("AndroidManifest.xml文件中配置的Kunlun.sns_channel参数无效(未配置或者配置了当前不支持的SNS渠道)");
						}

						// 根据配置的参数来构建引擎类
						EngineHelperFactoryMethod.initWithSNSChannel(sdkChannel);

						// 获取工程助手
						IEngineHelperForSdk helper = EngineHelperFactoryMethod.getEngineHelper();

						// 拿到SDK必要参数
						sdkParams = helper.getSdkParams(appInfo.metaData);

						// Bundle.getString returns null when the key is absent, so shareChannel
						// can become null here.
						shareChannel = appInfo.metaData.getString("Beldelin.shareChannel");

						// 初始化 HTTP 引擎的助手类
						SimpleNetworkEngineSingleton.getInstance.setEngineHelper(helper);

					} catch (Exception e) {
						// Any failure while reading the manifest or building the helper ends up
						// here, and its message is passed to the listener.
						errorMsg = e.getLocalizedMessage();
						break;
					}

					// 初始化各个渠道的SDK
					EngineHelperFactoryMethod.getEngineHelper().getIChannelInitializer()
							.initialize(activity, new IChannelInitializer.OnInitializeListener() {

								// Invoked by the channel initializer, possibly after initSDK has
								// already returned; only this path marks the SDK usable.
								@Override
								public void onSuccess() {
									isInitialized = true;
									initResultListener.onSuccess("SDK 初始化成功.");
								}

								@Override
								public void onFailure(BeldelinSNSErrorBean bean) {
									initResultListener.onFailure(bean);
								}
							});

					// 成功的标志
					return;
				}
			} while (false);

			// 失败后走的逻辑
			SdkLogCollectionSingleton.getInstance.recordLog(TAG, "initSDK", errorMsg);

			// Every pre-check failure shares one init error code, and errorMsg is the only detail
			// that tells them apart.
			final BeldelinSNSErrorBean errorBean = new BeldelinSNSErrorBean(BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Init_Error.getCode(), errorMsg);

			if (initResultListener != null) {
				// The failure is delivered on the main thread about 100 ms later, after initSDK
				// has returned and released its lock.
				handlerInMainLooper.postDelayed(new Runnable() {
					@Override
					public void run() {
						initResultListener.onFailure(errorBean);
					}
				}, 100);
			}
		}
	}

	/**
	 * 获取sdk是否是调试模式
	 * 
	 * @return
	 */
	public boolean isDebugModel() {
		return isDebugModel;
	}

	public <K> INetRequestHandle requestCommand(K netRequestBean) {
		return requestCommand(netRequestBean, null);
	}

	public <K, V> INetRequestHandle requestCommand(K netRequestBean, final IRespondBeanAsyncResponseListener<V> listener) {
		// Returned unchanged when any step below throws, so callers always get a non-null handle.
		INetRequestHandle requestHandle = new NetRequestHandleNilObject();

		try {
			if (!isInitialized) {
				throw new IllegalStateException("SDK引擎没有初始化成功, 请先调用 initSDK 方法进行初始化.");
			}

			if (netRequestBean == null) {
				throw new NullPointerException("入参 requestBean 为空.");
			}

			String requestBeanClazzName = netRequestBean.getClass().getName();

			DebugLog.e(TAG, "============== 请求模型 " + netRequestBean.getClass().getSimpleName() + "============== \n" + "完整包名"
					+ requestBeanClazzName + "\n" + netRequestBean);

			// 根据请求的模型类，拿到对应的指令处理类
			PublisherHandleStrategy publisherHandleStrategy = (PublisherHandleStrategy) EngineHelperFactoryMethod.getEngineHelper()
					.getSdkCommandRequestBeanAndStrategyMapping().getStrategyByRequestBeanName(requestBeanClazzName);

			// Also rejects a null lookup result, meaning no strategy is mapped for this bean
			// class; a wrong type fails earlier at the cast.
			if (!(publisherHandleStrategy instanceof PublisherHandleStrategy))
				throw new NullPointerException(requestBeanClazzName + " 必须实现 PublisherHandleStrategy 接口");

			// The strategy is the Runnable; the null result matches Void.
			FutureTask<Void> f = new FutureTask<Void>(publisherHandleStrategy, null);

			// Set before execute so the strategy already holds its own future when it starts
			// running.
			publisherHandleStrategy.setFuture(f);

			// 初始化主线程的handler
			publisherHandleStrategy.setHandlerInMainLooper(handlerInMainLooper);
			// 初始化发起请求的模型
			publisherHandleStrategy.setNetRequestBean(netRequestBean);
			// 需要监听该网络请求的处理结果
			publisherHandleStrategy.setDomainBeanAsyncHttpResponseListener(listener);
			// 加入到并发池中
			executorService.execute(f);

			// onBegin is only called once the task has been submitted; submission errors skip it
			// but still trigger onEnd below.
			if (listener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
				((IRespondBeanAsyncResponseListenerWithUIControl) listener).onBegin();
			}

			// Lets the caller cancel the running task through the FutureTask.
			requestHandle = new SDKRequestHandleOfFuture(f);

		} catch (Exception e) {

			SdkLogCollectionSingleton.getInstance.recordLog(TAG, "requestDomainBean", e.getLocalizedMessage());

			// Reported synchronously on the calling thread, unlike initSDK's posted failures.
			if (listener != null) {
				listener.onFailure(new BeldelinSNSErrorBean(BeldelinSNSErrorCodeEnum.kErrorCodeEnum_Client_Error.getCode(), e.getLocalizedMessage()));
			}

			if (listener instanceof IRespondBeanAsyncResponseListenerWithUIControl) {
				((IRespondBeanAsyncResponseListenerWithUIControl) listener).onEnd();
			}
		}

		return requestHandle;
	}

	/**
	 * 是否是调试模式
	 * 
	 * @param isDebugModel
	 */
	public void setDebugModel(boolean isDebugModel) {
		// The Toast uses the Application that initSDK stores in the cache singleton.
		if (isDebugModel) {
			Log.e(TAG, "正在运行Debug版本");
			Toast.makeText(GlobalDataCacheForMemorySingleton.getInstance.getApplication(), "温馨提示：正在运行Debug版本", Toast.LENGTH_SHORT).show();
		} else
			Log.e(TAG, "正在运行Release版本");

		this.isDebugModel = isDebugModel;

		// Switches DebugLog output, including the request dumps in requestCommand, globally.
		DebugLog.logIsOpen = this.isDebugModel;
	}

}
