/*
 * Acts as the single process-wide hub that loads SDK parameters, starts the plugin singletons and
 * fans lifecycle events and SDK results out to registered listeners. At application startup,
 * SDKAppAttachBaseContext (or onAppAttachBaseContext) loads plugin parameters and meta-data
 * through PluginFactory and builds up to two proxy application listeners by reflection from
 * manifest meta-data. SDKAppCreate and the configuration-change methods then forward to those same
 * listeners, and three flags record which SDK* steps completed. init(Activity) comes later: it
 * stores the activity returned by getContext, starts a delayed init task and initializes each
 * plugin. Result methods notify every IYHActivitySDKListener in registration order and, for auth,
 * init and pay results, also the single verify listener.
 */
package com.evvavio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evvavio.sdk.bean.PJVersionUpdateBean;
import com.evvavio.sdk.facilitators.ObSDKHelper;
import com.evvavio.sdk.plugin.EvvaVioAnalytics;
import com.evvavio.sdk.plugin.EvvaVioDownload;
import com.evvavio.sdk.plugin.EvvaVioPay;
import com.evvavio.sdk.plugin.EvvaVioPush;
import com.evvavio.sdk.plugin.EvvaVioShare;
import com.evvavio.sdk.plugin.EvvaVioUser;
import com.evvavio.sdk.verify.UToken;
import com.evvavio.sdk.verify.interfaces.IEvvaVioVerifyListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All state lives in the one instance handed out by getInstance, so application-level and
 * activity-level calls share the same parameters, listeners and flags.
 */
public class YHSDK {
	private static YHSDK sharedInstance;
	private Activity activity;
	private SDKParams sdkParams;
	private int channel;
	/**
	 * Written only by onAuthResult when a token reports success, so it stays null until the first
	 * successful login.
	 */
	private String sdkUserId = null;
	/**
	 * Keeps the last successful token; a later failed token does not clear it.
	 */
	private UToken uToken = null;
	public static boolean isLogin = false;
	private Handler mainHandler;

	/**
	 * IYHActivitySDKListener objects added through setSDKListener, without duplicates or nulls,
	 * and notified in the order they were added.
	 */
	private List listeners;
	/**
	 * IActivityCallback objects added through setActivityCallback; every activity lifecycle
	 * forwarder below walks this list in insertion order.
	 */
	private List activityCallbacks;
	/**
	 * Proxy application listeners built from meta-data; each attach method clears and refills this
	 * list before the create and configuration-change methods use it.
	 */
	private List applicationListeners;
	private Application application;
	private Bundle metaData;

	/**
	 * Optional; the SDKAppAttachBaseContext and SDKAppCreate checks run only if this was set with
	 * setYHApplicationListener before they are called.
	 */
	private YHApplicationListener appListener;
	private IEvvaVioVerifyListener verifyListener;


	/**
	 * Set by SDKAppAttachBaseContext, SDKAppConfigurationChangedSDK and SDKAppCreate respectively;
	 * getJuHeSDKResult reports true only when all three are set.
	 */
	private boolean attachDone;
	private boolean configDone;
	private boolean createDone;

	private YHSDK() {
		applicationListeners = new ArrayList();
		attachDone =false;
		createDone = false;
		configDone = false;
		// Bound to the main looper, so runOnMainThread can post work from any thread.
		mainHandler = new Handler(Looper.getMainLooper());
		listeners = new ArrayList<IYHActivitySDKListener>();
		activityCallbacks = new ArrayList(1);
		applicationListeners = new ArrayList(2);
	}

	/**
	 * Reads the meta-data entry named proxyName and instantiates that class through its no-arg
	 * constructor. A value starting with "." gets the SDK package prepended, so ".GameApp" becomes
	 * "com.evvavio.sdk.GameApp".
	 */
	private static IApplicationListener newApplicationListener(Application application, String proxyName) {
		IApplicationListener listener = null;
				String className = SDKTools.getMetaData(application, proxyName);//读取名为proxyName的meta-data，即要代理的Application类名
				YHLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() proxyAppName:"+className);
		try {

			// A missing or empty meta-data value produces no listener and falls through to return
			// null.
			if ((className != null) && !SDKTools.isNullOrEmpty(className)) {
				if (className.startsWith(".")) {//如果className以"."开头，则在前面拼接com.evvavio.sdk
					YHLogger.getInstance().setTesting(4086, 3, "proxyAppName:"+className);
					YHLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:"+"com.evvavio.sdk");
					className = "com.evvavio.sdk" + className;//sdk所在的包名为com.evvavio.sdk 所以拼接com.evvavio.sdk的className
					YHLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:"+className);
				}

				// The named class needs an accessible no-arg constructor. A class that does not
				// implement IApplicationListener fails the cast with ClassCastException, which
				// these catch blocks do not handle, so it reaches the caller.
				listener = (IApplicationListener)Class.forName(className).newInstance();//反射生成实体类
				return listener;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			listener = null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			listener = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			listener = null;
		}
		return null;
	}

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static YHSDK getInstance()
	{
		if (sharedInstance == null) {
			sharedInstance = new YHSDK();
		}
		return sharedInstance;
	}

	/**
	 * Expects a non-null token, because isSuc is read first. Listeners receive failed tokens too,
	 * but only a successful one updates sdkUserId and uToken.
	 */
	final void onAuthResult(UToken token)
	{
		if (token.isSuc()) {
			sdkUserId = token.getSdkUserID();
			uToken = token;
		}
		// Logging sits in its own try so that a failing getter cannot stop the listeners below
		// from being notified; the token text itself is masked as "***".
		try {
			YHLogger.getInstance().i("get evvavioSDK token result is------->"+(token.getToken() != null ? "***" : null));
			YHLogger.getInstance().i("get evvavioSDK tokenUserID is ------->"+token.getUserID());
			YHLogger.getInstance().setTesting(4086, 1, "get evvavioSDK token getExtension is ------->"+token.getExtension());
			YHLogger.getInstance().setTesting(4086, 1, "get evvavioSDK token getUserID is ------->"+token.getUserID());
			YHLogger.getInstance().setTesting(4086, 1, "get evvavioSDK token getToken result is ------->"+(token.getToken() != null ? "***" : null));
			YHLogger.getInstance().setTesting(4086, 1, "get evvavioSDK token getSuid is ------->"+token.getSuid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onAuthResult(token);
		}
		if (verifyListener != null) {
			verifyListener.onVerifyAthResult(token);
		}
	}

	/**
	 * Full startup path for the application's attachBaseContext. It reloads parameters, rebuilds
	 * the proxy listeners, forwards the base context to them, marks attachDone and then runs the
	 * optional appListener handshake and wait.
	 */
	public void SDKAppAttachBaseContext(Application application, Context context) {
		// Clearing first means a repeated call replaces the proxy listeners instead of adding them
		// twice.
		applicationListeners.clear();
			YHLogger.getInstance().i("attachBaseContext(Context base) is OK.");
			YHLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppAttachBaseContext() - ");
		PluginFactory.getInstance().loadPluginInfo(context);//加载插件配置信息
		sdkParams = PluginFactory.getInstance().getSDKParams(context);//获得SDK参数
		metaData = PluginFactory.getInstance().getMetaData(context);//获得metaData信息

		// Two meta-data keys are tried, and either, both or neither may yield a listener. When
		// both exist, the proxy-name listener is added and notified before the game-application
		// one.
		IApplicationListener listener1 = newApplicationListener(application, "YH_APPLICATION_PROXY_NAME");
		IApplicationListener listener2 = newApplicationListener(application, "EVVAVIO_Game_Application");
			YHLogger.getInstance().setTesting(4086, 1, " ");
			YHLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > %=");
			YHLogger.getInstance().setTesting(4086, 3, "developInfo:"+sdkParams);
			YHLogger.getInstance().setTesting(4086, 3, "metaData:"+metaData);
			YHLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:"+"YH_APPLICATION_PROXY_NAME");
			YHLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:"+"EVVAVIO_Game_Application");
			YHLogger.getInstance().setTesting(4086, 1, "SDKAppAttachBaseContext() - > =%");
			YHLogger.getInstance().setTesting(4086, 1, " ");
		// Missing or empty parameters only produce a warning; startup continues, and later getters
		// then return their defaults.
		if (sdkParams == null || "".equals(sdkParams.toString())) {
			YHLogger.getInstance().warn(new PJVersionUpdateBean().getDescript());
		}
		try {
			YHLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():"+applicationListeners.size());
			YHLogger.getInstance().setTesting(4086, 3, "==》listener1:"+listener1);
			YHLogger.getInstance().setTesting(4086, 3, "==》listener2:"+listener2);
			if (listener1 != null)	{
				YHLogger.getInstance().setTesting(4086, 3, "输出：listener1:"+listener1);
				applicationListeners.add(listener1);
			}
			if (listener2 != null) {
				YHLogger.getInstance().setTesting(4086, 3, "输出：listener2:"+listener2);
				applicationListeners.add(listener2);
			}
			// If one listener throws, the rest are skipped and the catch logs the error, but
			// attachDone is still set afterwards.
			for (Iterator iterator = applicationListeners.iterator(); iterator.hasNext(); ) {
				IApplicationListener listener = (IApplicationListener)iterator.next();
					YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");
				listener.onProxyAttachBaseContext(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			YHLogger.getInstance().e("attachBaseContext(Context base) is NO." + e.getMessage());
		}
		attachDone = true;
		try {

			if (appListener != null) {
				// The two strings are compared only for the log line; a mismatch does not change
				// what happens next.
				String tips = appListener.loadSDKTipListeners("com.evvavio.sdk.YHApplication", "com.evvavio.sdk", "#djy_sdk").toString();
				String loaded = appListener.loadSDK();
				YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 loadSDK() result is ："+tips.equals(loaded));
				YHLogger.getInstance().setTesting(4086, 1,"SDKApplicationListener YHApplicationListener 执行 loadSDK() result is ："+tips.equals(loaded));
					YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 waitTime()");
					YHLogger.getInstance().setTesting(4086, 1,"SDKApplicationListener YHApplicationListener 执行 waitTime()");
				// The returned value is trimmed and parsed as milliseconds for Object.wait, which
				// holds the listener's monitor. Non-numeric text ends in a logged
				// NumberFormatException, and 0 or less skips the wait (wait(0) never returns).
				Object waitTime = appListener.waitTime("0");
				if(waitTime !=null)
				{
					int waitMillis = Integer.parseInt(waitTime.toString().trim());
					if (waitMillis > 0) {
						// Holding the listener's monitor is required for wait. The calling thread
						// blocks for up to waitMillis, for example 1500 ms for "1500", unless
						// something notifies on appListener first.
						synchronized (appListener) {
							appListener.wait(waitMillis);
						}
					}
						YHLogger.getInstance().i("SDKApplicationListener YHApplicationListener 执行 waitTime()完成");
				}
			}
		} catch (NumberFormatException e) {
			YHLogger.getInstance().e("SDKApplicationListener NumberFormatException 执行 waitTime()Error:" + e.getMessage());
			YHLogger.getInstance().setTesting(4086, 4, " SDKApplicationListener NumberFormatException 执行 waitTime()Error:" +e.getMessage());
			e.printStackTrace();
		} catch (InterruptedException e) {
			YHLogger.getInstance().e("SDKApplicationListener InterruptedException 执行 waitTime() Error:" + e.getMessage());
			YHLogger.getInstance().setTesting(4086, 4, " SDKApplicationListener InterruptedException 执行 waitTime() Error:" +e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Forwards the new configuration to the proxy listeners. configDone is set only if none of
	 * them throws, and the finally block always logs the combined result.
	 */
	public void SDKAppConfigurationChangedSDK(Application application, Configuration newConfig) {
			YHLogger.getInstance().i("onConfigurationChanged(Configuration newConfig) is OK.");
		try {
				// The unchecked cast holds because the attach methods add only
				// IApplicationListener instances to this list.
				for (IApplicationListener listener : (List<IApplicationListener>) applicationListeners) {
						YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppConfigurationChangedSDK() - ");
					listener.onProxyConfigurationChanged(newConfig);
				}
				if (appListener !=null) {
					YHLogger.getInstance().setTesting(4086, 1, " SDKApplicationListener YHApplicationListener 执行 onAppConfigurationChangedSDK() - ");
				}
				configDone = true;
		} catch (Exception e) {
			YHLogger.getInstance().e(" "+e.getMessage());
		}finally {
			// The success message appears only if attach and create have also completed before
			// this point; otherwise the failure text is logged even when this step succeeded.
			if (getJuHeSDKResult()) {
				YHLogger.getInstance().e("YHApplicationListener -> application配置完成， 请联系技术大大"); 
			}else {
				YHLogger.getInstance().e("YHApplicationListener -> application配置失败，请参考demo完成配置");
			}
		}
	}

	/**
	 * Stores the application, which getApplication and getLogicChannel depend on, then forwards
	 * onCreate to the proxy listeners.
	 */
	public void SDKAppCreate(Application application) {
			YHLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener 执行 SDKAppCreate() - ");
			this.application = application;
		try {
			for (IApplicationListener listener : (List<IApplicationListener>) applicationListeners) {
					YHLogger.getInstance().setTesting(4086, 1, "SDK  SDKAppCreate() - ");
				listener.onProxyCreate();
			}
			if (appListener != null) {
				// The listener is expected to echo the package string back. A different string
				// only logs a warning, and createDone is still set; a null return throws on
				// toString, so the catch runs and createDone stays false.
				String test = appListener.toObjectListeners("com.evvavio.sdk").toString();
				if (test.equals("com.evvavio.sdk")){
					YHLogger.getInstance().i("onCreate() is OK.");
						YHLogger.getInstance().setTesting(4086, 1, "SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->OK");
				} else {
					YHLogger.getInstance().w("onCreate() is Error，not return Index. -1");
						YHLogger.getInstance().setTesting(4086, 2, "SDKApplicationListener YHApplicationListener -> SDKAppCreate() ->Index is NULL ");
				}
			}
			createDone =true;
		} catch (Exception e) {
			YHLogger.getInstance().e(" "+e.getMessage() + " -2");
		}
	}

	/**
	 * 获取AppID
	 * @return
	 */
	public int getAppID()
	{
		// Defaults to 0 when parameters were never loaded or the key is absent.
		int appId = 0;
		if ((sdkParams != null) && (sdkParams.contains("EVVAVIO_APPID")))
		{
				YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_APPID: "+sdkParams.getString("EVVAVIO_APPID"));
			appId = sdkParams.getInt("EVVAVIO_APPID");
		}
		return appId;
	}

	/**
	 * 获取AppKEY
	 * @return
	 */
	public String getAppKey()
	{
		// Defaults to an empty string; the log line masks the key.
		String appKey = "";
		if ((sdkParams != null) && (sdkParams.contains("EVVAVIO_APPKEY"))) {
			YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_APPKEY: ***");
			appKey = sdkParams.getString("EVVAVIO_APPKEY");
		}
		return appKey;
	}


	/**
	 * 获取当前application
	 */
	public Application getApplication()
	{
		return application;
	}


	/**
	 * Reads the manifest's application class name through the current activity's PackageManager.
	 * It returns null before init has stored an activity (the exception is caught), when the
	 * lookup fails, or when the manifest declares no application class.
	 */
	public String getApplicationName() {
		String res = null;
		try {
			res = YHSDK.getInstance().getContext().getPackageManager().getPackageInfo(YHSDK.getInstance().getContext().getPackageName(), 0).applicationInfo.className;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Null means no auth URL is configured; isAuth and the verification branch of onLoginResult
	 * rely on that null.
	 */
	public String getAuthURL()
	{
		String authUrl = null;
		if ((sdkParams != null) && (sdkParams.contains("EVVAVIO_AUTH_URL"))) {
				YHLogger.getInstance().setTesting(4086, 3, "getAuthURL()："+sdkParams.getString("EVVAVIO_AUTH_URL"));
			authUrl = sdkParams.getString("EVVAVIO_AUTH_URL");
		}
		return authUrl;
	}

	/**
	 * 获取当前Activity
	 * @return
	 */
	public Activity getContext()
	{
		return activity;
	}

	/**
	 * 获取父Activity
	 * @return
	 */
	public Activity getContextParent()
	{
		// Throws NullPointerException before init stores an activity, and returns null for an
		// activity that is not embedded in a parent.
		return this.activity.getParent();
	}

	/**
	 * 获取渠道号
	 * @return
	 */
	public int getCurrChannel()
	{
		// Defaults to 0 when the parameters or the key are missing.
		int currChannel = 0;
		if ((sdkParams != null) && (sdkParams.contains("EVVAVIO_Channel"))) {
				YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_Channel: "+sdkParams.getInt("EVVAVIO_Channel"));
			currChannel = sdkParams.getInt("EVVAVIO_Channel");
		}
		return currChannel;
	}


	/**
	 * Each flag is set only by its SDK* method; the onApp* variants never set them.
	 */
	public boolean getJuHeSDKResult() {
		YHLogger.getInstance().i("-->"+attachDone+" "+configDone+" "+createDone);
		boolean allDone =false;
		if ((attachDone == true) && (configDone == true) && (createDone == true)) {
				YHLogger.getInstance().i("--------------JuHe application is OK.--------------");
			allDone = true;
		}
		return allDone;
	}

	/**
	 * A positive channel is cached after the first lookup, while 0 triggers a new lookup on every
	 * call. A text of "12" gives 12, and non-numeric text makes Integer.valueOf throw
	 * NumberFormatException. The application set by a create method must be available.
	 */
	public int getLogicChannel() {
		if (channel > 0) {
			return channel;
		}
		String str = SDKTools.getLogicChannel(application, "yinhuchannel_");
		if (!TextUtils.isEmpty(str)) {
			channel = Integer.valueOf(str);
		} else {
			channel = 0;
		}
		YHLogger.getInstance().setTesting(4086, 3, " -this.channel "+channel);
		return channel;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public String getSDKUserID() {
		return sdkUserId;
	}

	/**
	 * Defaults to an empty string when the parameters or the key are missing.
	 */
	public String getSDKVersionCode()
	{
		String versionCode = "";
		if ((sdkParams != null) && (sdkParams.contains("EVVAVIO_SDK_VERSION_CODE")))
		{
			YHLogger.getInstance().setTesting(4086, 3, "EVVAVIO_SDK_VERSION_CODE:"+sdkParams.getString("EVVAVIO_SDK_VERSION_CODE"));
			versionCode = sdkParams.getString("EVVAVIO_SDK_VERSION_CODE");
		}
		return versionCode;
	}

	public UToken getUToken() {
		return uToken;
	}

	/**
	 * Call after the application-level startup, with the activity that later serves as the context
	 * for getContext and getApplicationName.
	 */
	public void init(Activity activity)
	{
		this.activity = activity;

		new DelayedInitTask(this).execute(1000);

		// Each plugin is initialized in this fixed order before the user plugin is asked whether
		// it supports "login".
		EvvaVioUser.getInstance().init();
		EvvaVioPay.getInstance().init();
		EvvaVioPush.getInstance().init();
		EvvaVioShare.getInstance().init();
		EvvaVioAnalytics.getInstance().init();
		EvvaVioDownload.getInstance().init();
		new ObSDKHelper().init();

		boolean userSupport = YHSDK.getInstance().isUserSupport("login");
		YHLogger.getInstance().setTesting(4086, 1, "userSupport 结果"+userSupport);
		YHLogger.getInstance().i("userSupport 结果"+userSupport);
		// The result is reported here only when the user plugin lacks "login". Code 1 means the
		// manifest application class is com.evvavio.sdk.YHApplication, and code 2 means it is any
		// other class or the lookup threw. When login is supported, init reports nothing itself.
		if( false == userSupport ) {
			try {
				String applicationName = getInstance().getApplicationName();
				YHLogger.getInstance().setTesting(4086, 1, "applicationName 结果"+applicationName);
				YHLogger.getInstance().i("applicationName 结果"+applicationName);
				if ( "com.evvavio.sdk.YHApplication".equals(getInstance().getApplicationName())) {
					getInstance().onResult( 1, "初始化成功，com.evvavio.sdk.YHApplication配置成功" );
				}else {
					getInstance().onResult( 2, "初始化失败，com.evvavio.sdk.YHApplication配置失败" );
				}
			} catch(Exception e) {
				e.printStackTrace();
				getInstance().onResult( 2, "初始化失败" );
			}
			return;
		}
	}

	/**
	 * True exactly when the parameters contain an auth URL.
	 */
	public boolean isAuth()
	{
		return getAuthURL() != null;
	}

	/**
	 * Delegates to the pay plugin; the result depends on its state after init.
	 */
	public boolean isPaySupport(String method)
	{
		boolean flag = EvvaVioPay.getInstance().isSupport(method);
		YHLogger.getInstance().d("-----------isPaySupport flag()-----------"+flag);
		return flag;
	}

	/**
	 * Delegates to the user plugin; init and onLoginResult use this to choose their paths.
	 */
	public boolean isUserSupport(String method)
	{
		boolean flag = EvvaVioUser.getInstance().isSupport(method);
		YHLogger.getInstance().d("-----------isUserSupport flag-----------"+flag);
		return flag;
	}


	/**
	 * YHSDK is not an Activity, so this method and the other activity forwarders below reach the
	 * callbacks only when the host activity calls them from its matching overrides.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (activityCallbacks != null)
		{
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext())
			{
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	/**
	 * Lighter variant of SDKAppAttachBaseContext. It leaves attachDone unset, skips the
	 * empty-parameter warning and the appListener handshake, and lets an exception from a proxy
	 * listener propagate to the caller.
	 */
	public void onAppAttachBaseContext(Application application, Context context) {
		applicationListeners.clear();
			YHLogger.getInstance().setTesting(4086, 1, "onAppAttachBaseContext() - ");
		PluginFactory.getInstance().loadPluginInfo(context);
		sdkParams = PluginFactory.getInstance().getSDKParams(context);
		metaData = PluginFactory.getInstance().getMetaData(context);
		IApplicationListener listener1 = newApplicationListener(application, "YH_APPLICATION_PROXY_NAME");
		IApplicationListener listener2 = newApplicationListener(application, "EVVAVIO_Game_Application");
			YHLogger.getInstance().setTesting(4086, 3, "developInfo:"+sdkParams);
			YHLogger.getInstance().setTesting(4086, 3, "metaData:"+metaData);
			YHLogger.getInstance().setTesting(4086, 3, "APP_PROXY_NAME:"+"YH_APPLICATION_PROXY_NAME");
			YHLogger.getInstance().setTesting(4086, 3, "APP_GAME_NAME:"+"EVVAVIO_Game_Application");
		try {
			YHLogger.getInstance().setTesting(4086, 3, "applicationListeners.size():"+applicationListeners.size());
			YHLogger.getInstance().setTesting(4086, 3, "==》listener1:"+listener1);
			YHLogger.getInstance().setTesting(4086, 3, "==》listener2:"+listener2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener1 != null)
		{
			YHLogger.getInstance().setTesting(4086, 3, "输出：listener1:"+listener1);
			applicationListeners.add(listener1);
		}
		if (listener2 != null)
		{
			YHLogger.getInstance().setTesting(4086, 3, "输出：listener2:"+listener2);
			applicationListeners.add(listener2);
		}
		for (Iterator iterator = applicationListeners.iterator(); iterator.hasNext(); ) {
			IApplicationListener listener = (IApplicationListener)iterator.next();
				YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyAttachBaseContext() - ");
			listener.onProxyAttachBaseContext(context);
		}
	}


	/**
	 * Unlike SDKAppConfigurationChangedSDK, this does not set configDone, catches nothing and logs
	 * no combined result.
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Iterator iterator = applicationListeners.iterator();
		while (iterator.hasNext()) {
			IApplicationListener listener = (IApplicationListener)iterator.next();
				YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onProxyConfigurationChanged() - ");
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Stores the application like SDKAppCreate but does not set createDone or consult appListener.
	 */
	public void onAppCreate(Application application) {
		this.application = application;
		Iterator iterator = applicationListeners.iterator();
		while (iterator.hasNext()) {
			IApplicationListener listener = (IApplicationListener)iterator.next();
				YHLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppCreate() - ");
			listener.onProxyCreate();
		}
	}


	public void onBackPressed() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onBackPressed();
			}
		}
	}

	/**
	 * Notifies every SDK listener in registration order; there is no verify-listener counterpart.
	 */
	public void onCancelQuitResult()
	{
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onCancelQuitResult();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onCreate()
	{
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onCreate();
			}
		}
	}

	public void onDestroy() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onDestroy();
			}
		}
	}

	/**
	 * SDK listeners are notified first, and then the verify listener, if one is set.
	 */
	public void onInitResults(InitResult result) {

		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onInitResult(result);
		}
		if (verifyListener != null) {
			verifyListener.onInitResultResult(result);
		}
	}

	/**
	 * Listeners get the raw user name before any verification. When login is unsupported, a fixed
	 * token is passed to onAuthResult. When an auth URL exists, LoginVerifyTask verifies instead.
	 * If login is supported but no auth URL is configured, no auth result follows.
	 */
	public void onLoginResult(String userName)
	{
		for (Object listener : listeners) {
			((IYHActivitySDKListener) listener).onLoginResult(userName);
		}
			YHLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：onLoginResult(string result)");
		if( !YHSDK.getInstance().isUserSupport("login")) {
				YHLogger.getInstance().setTesting(4086, 1, "通过验证");
			// 不支持登录时，直接返回一个固定的测试token
			UToken token = new UToken();
			token.setSuc(true);
			token.setUserID(54);
			token.setUsername("testToken54");
			token.setSdkUserID("54");
			token.setSdkUsername(userName);
			token.setToken("TEST_TOKEN_PLACEHOLDER");
			token.setOthers("others");
			token.setExtension("extension");
			onAuthResult(token);
		}else if(isAuth()) {
				YHLogger.getInstance().setTesting(4086, 1, "通过验证");
			new LoginVerifyTask(this).execute(userName);
		}
	}

	public void onLogout() {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onLogout();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onNewIntent(intent);
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onPause();
			}
		}
	}

	/**
	 * SDK listeners are notified first, and then the verify listener, if one is set.
	 */
	public void onPayResult(YHPayResult result)
	{
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onPayResult(result);
		}
		if (verifyListener != null) {
			verifyListener.onPayResult(result);
		}
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onRestart();
			}
		}
	}

	/**
	 * Listeners are notified before the result is logged, so an exception from a listener skips
	 * the log lines.
	 */
	public void onResult(int code, String msg) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onResult(code, msg);
		}
		YHLogger.getInstance().setTesting(4086, 1, "onResult 结果"+code+" 信息："+msg);
		YHLogger.getInstance().i("onResult 结果"+code+" 信息："+msg);
	}

	public void onResume() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onResume();
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onSaveInstanceState(outState);
			}
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onStart();
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			Iterator iterator = activityCallbacks.iterator();
			while (iterator.hasNext()) {
				IActivityCallback callback = (IActivityCallback)iterator.next();
				callback.onStop();
			}
		}
	}

	public void onSureQuitResult()
	{
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onSureQuitResult();
		}
	}

	/**
	 * Has no token argument; the overload below passes a token through to each listener.
	 */
	public void onSwitchAccount() {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onSwitchAccount();
		}
	}

	public void onSwitchAccount(String token) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			IYHActivitySDKListener listener = (IYHActivitySDKListener)iterator.next();
			listener.onSwitchAccount(token);
		}
	}

	/**
	 * Always posts through the main-thread handler, even from the main thread, so the runnable
	 * runs on a later pass of the loop rather than inline.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (mainHandler != null)
			mainHandler.post(runnable);
		else if (activity != null)
			activity.runOnUiThread(runnable);
	}

	/**
	 * delayMillis applies only on the handler path; the activity fallback runs the runnable
	 * without a delay.
	 */
	public void runOnMainThread(Runnable runnable, int delayMillis) {
		if (mainHandler != null)
			mainHandler.postDelayed(runnable, delayMillis);
		else if (activity != null)
			activity.runOnUiThread(runnable);
	}

	/**
	 * Duplicates are detected with contains, which uses equals, and null is ignored, so each
	 * callback receives every lifecycle event at most once.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if ((!activityCallbacks.contains(callback)) && (callback != null))
			activityCallbacks.add(callback);
	}

	/**
	 * Only one verify listener is kept, and a later call replaces the earlier one; null turns the
	 * verify notifications off.
	 */
	public void setIEvvaVioVerifyListener(IEvvaVioVerifyListener listener) {
		verifyListener = listener;
	}

	/**
	 * Duplicates are detected with contains, which uses equals, and null is ignored.
	 */
	public void setSDKListener(IYHActivitySDKListener listener) {
		if ((!listeners.contains(listener)) && (listener != null))
			listeners.add(listener);
	}

	/**
	 * Must be set before SDKAppAttachBaseContext and SDKAppCreate run, or their appListener checks
	 * are skipped.
	 */
	public void setYHApplicationListener(YHApplicationListener listener) {
		this.appListener = listener;
	}
}
