/*
 * Builds the SDK's tabbed account dialog, with login, registration and a recommendation web page,
 * and turns user input into LoginTask requests. The constructor inflates the layout and assigns
 * the image loader and listeners. It then calls initViews, which binds every view, applies the
 * cached server configuration to the title and third-party login icons, sets up the WebView and
 * prefills the first saved account. register, loginAsGuestOrUser and loginWithToken each pass
 * loginListener and this dialog to a LoginTask. A broadcast receiver for third-party logins exists
 * only between show and dismiss.
 */
package com.solnevio.sdk.dialog;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.ConfigurationBean;
import com.solnevio.sdk.http.ApiUrls;
import com.solnevio.sdk.http.response.ConfigurationResponse;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.listener.PJWebViewDownLoadListener;
import com.solnevio.sdk.task.LoginTask;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.CacheManager;
import com.solnevio.sdk.utils.ImageLoaderHelper;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.StringUtil;
import com.solnevio.sdk.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MainDialog
  extends BaseDialog
  implements Serializable
{
  /**
   * Shown only when at least one saved username exists, and hidden otherwise.
   */
  ImageView expandIcon;//内容布局-登录-展开用户列表
  MyListView userList;//内容布局-登录-用户列表
  /**
   * Entry 0 is the name prefilled into usernameInput, and this same list object backs
   * accountAdapter.
   */
  List<String> accountList;//已保存的用户名
  private ArrayAdapter<String> accountAdapter;
  
  /**
   * Must run after setContentView, because every findViewById here resolves against the inflated
   * pj_dialog_main layout. View IDs are looked up by resource name through ResourceUtils rather
   * than through R constants.
   */
  private void initViews()
  {
    closeButton = ((ImageButton)findViewById(ResourceUtils.getViewId(context, "pj_main_title_close")));
    titleIcon = ((ImageView)findViewById(ResourceUtils.getViewId(context, "pj_main_title_icon")));
    titleText = ((TextView)findViewById(ResourceUtils.getViewId(context, "pj_main_title_text")));
    loginTab = ((RadioButton)findViewById(ResourceUtils.getViewId(context, "pj_main_title_login")));
    registTab = ((RadioButton)findViewById(ResourceUtils.getViewId(context, "pj_main_title_regist")));
    recommendTab = ((RadioButton)findViewById(ResourceUtils.getViewId(context, "pj_main_title_recommend")));
    
    // The listener fields are attached here, so they must already be non-null; the constructor
    // assigns the ones that are not set inline before it calls this method.
    closeButton.setOnClickListener(this.closeListener);
    loginTab.setOnClickListener(this.loginTabListener);
    registTab.setOnClickListener(this.registTabListener);
    recommendTab.setOnClickListener(this.recommendTabListener);
    
    //L BEGIN
    this.loginLayout = ((RelativeLayout)findViewById(ResourceUtils.getViewId(context, "pj_main_login_layout")));
    this.usernameInput = ((EditText)findViewById(ResourceUtils.getViewId(context, "pj_main_login_username")));
    this.expandIcon = ((ImageView)findViewById(ResourceUtils.getViewId(context, "pj_main_login_expand")));
    this.passwordInput = ((EditText)findViewById(ResourceUtils.getViewId(context, "pj_main_login_password")));
    this.loginButton = ((Button)findViewById(ResourceUtils.getViewId(context, "pj_main_login_entry")));
    this.quickRegisterButton = ((Button)findViewById(ResourceUtils.getViewId(context, "pj_main_login_quick_register")));
    this.forgetText = ((TextView)findViewById(ResourceUtils.getViewId(context, "pj_main_login_forget")));
    this.rememberCheckBox = ((CheckBox)findViewById(ResourceUtils.getViewId(context, "pj_main_login_remember")));
    this.userList = ((MyListView)findViewById(ResourceUtils.getViewId(context, "pj_main_login_userlist")));
    this.thirdLoginLayout = ((LinearLayout)findViewById(ResourceUtils.getViewId(context, "pj_main_login_third")));
    this.thirdLoginTips = ((TextView)findViewById(ResourceUtils.getViewId(context, "pj_main_login_third_tips")));
    
    this.loginButton.setOnClickListener(this.loginEntryListener);
    this.quickRegisterButton.setOnClickListener(this.quickRegisterListener);
    this.forgetText.setOnClickListener(this.forgetListener);
    this.expandIcon.setOnClickListener(this.expandListener);
    this.userList.setOnItemClickListener(this.userItemClickListener);
    
    //R BEGIN
    this.registLayout = ((RelativeLayout)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_layout")));
    this.registUsernameInput = ((EditText)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_username")));
    this.registPasswordInput = ((EditText)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_password")));
    this.registRePasswordInput = ((EditText)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_repassword")));
    this.agreementCheckBox = ((CheckBox)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_agreement")));
    this.protectText = ((TextView)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_protect")));
    this.oneKeyButton = ((Button)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_onekey")));
    this.registButton = ((Button)findViewById(ResourceUtils.getViewId(context, "pj_main_regist_entry")));
    
    // The register tab's one-key button shares the quick-register listener with the login tab's
    // button.
    this.oneKeyButton.setOnClickListener(this.quickRegisterListener);
    this.registButton.setOnClickListener(this.registEntryListener);
    this.protectText.setOnClickListener(this.protectListener);
    
    // Queued with a 50 ms delay on the UI thread, so it runs after initViews and the constructor
    // have returned and every view field below has been assigned.
    this.loginTab.postDelayed(new PerformClickRunnable(this), 50L);
    
    //Recommend BEGIN
    recommendLayout = ((RelativeLayout)findViewById(ResourceUtils.getViewId(context, "pj_main_recommend_layout")));
    recommendWebView = ((WebView)findViewById(ResourceUtils.getViewId(context, "pj_main_recommend_webview")));
    recommendProgress = ((ProgressBar)findViewById(ResourceUtils.getViewId(context, "pj_main_recommend_load")));
    
    //加载图片的缓冲
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)        // 设置下载的图片是否缓存在内存中
    .cacheOnDisk(true)        // 设置下载的图片是否缓存在SD卡中
    .showImageOnFail(ResourceUtils.getDrawableId(context, "pj_icon_default"))        // 设置图片下载失败时显示的图片
    .build();        
    
    // Configuration JSON cached earlier under Consts.Cache.CONFIG. When nothing is cached, the
    // title and third-party views keep their inflated defaults.
    final String configuration = CacheManager.getInstance(context).getString(Consts.Cache.CONFIG);
    if(!TextUtils.isEmpty(configuration)) {
      Gson gson=new Gson();
      // ConfigurationResponseType supplies the generic Type that Gson needs to build a
      // ConfigurationResponse.
      ConfigurationResponse params=gson.<ConfigurationResponse>fromJson(configuration,new ConfigurationResponseType(this).getType());
      if(params!=null) {
        if(params.getData().title!=null) {
          String imgUrl=params.getData().title.img;
          String text=params.getData().title.text;
          // An image URL wins over text. With img set, the icon is shown and text is ignored; with
          // only text, the label is shown; with neither, both visibilities stay as inflated.
          if(!TextUtils.isEmpty(imgUrl)) {
            this.titleIcon.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
            this.imageLoader.displayImage(imgUrl, this.titleIcon, options);
          } else {
            if(!TextUtils.isEmpty(text)) {
              this.titleText.setVisibility(View.VISIBLE);
              this.titleIcon.setVisibility(View.GONE);
              this.titleText.setText(text);
            }
          }
        }
        // thirdPartyLogin may be null, and the check below treats that the same as an empty list.
        ArrayList<ConfigurationBean.ThridPartInfo> infos=params.getData().thirdPartyLogin;
        // One LayoutParams instance is shared by every third-party icon, with 20 dp side margins
        // converted to pixels by dip2px.
        LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.rightMargin=AccountUtils.dip2px(context, 20.0F);
        lParams.leftMargin=AccountUtils.dip2px(context, 20.0F);
        // For a list of two providers, the loop adds two ImageViews in list order, each with its
        // own ThirdPartyLoginListener holding that provider's entry. A null or empty list hides
        // both the icon row and its tip text.
        if((infos!=null)&&(infos.size()>0)) {
          this.thirdLoginLayout.setVisibility(View.VISIBLE);
          this.thirdLoginTips.setVisibility(View.VISIBLE);
          for(int i=0,size=infos.size();i<size;i++) {
            ConfigurationBean.ThridPartInfo info=infos.get(i);
            ImageView img=new ImageView(context);
            img.setLayoutParams(lParams);
            // Loaded without the options built above, so these icons use the image loader's
            // default settings.
            imageLoader.displayImage(info.logo, img);
            img.setOnClickListener(new ThirdPartyLoginListener(this, info));
            this.thirdLoginLayout.addView(img);          
          }
        } else {
          this.thirdLoginLayout.setVisibility(View.GONE);
          this.thirdLoginTips.setVisibility(View.GONE);
        }
      }
    }
    
    //WEBVIEW BEGIN RecommendLayout
    WebSettings settings = this.recommendWebView.getSettings();
    // Page scripts must run for the pjsdk bridge registered below to be callable.
    settings.setJavaScriptEnabled(true);
    // A wide viewport combined with overview mode scales the page to fit the WebView's width.
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    this.recommendWebView.setVerticalScrollBarEnabled(false);
    this.recommendWebView.setWebViewClient(new PageLoadClient(this));
    this.recommendWebView.setWebChromeClient(new ProgressChromeClient(this));
    // Exposes MyJavascriptInterface to page scripts as the global object pjsdk, so a page can call
    // pjsdk.openDetail(url).
    this.recommendWebView.addJavascriptInterface(new MyJavascriptInterface(this), "pjsdk");
    //设置下载文件监听器
    recommendWebView.setDownloadListener(new PJWebViewDownLoadListener(context));
    
    // An empty list hides the expand icon and leaves both login inputs blank.
    this.accountList = AccountUtils.getUsernames();
    if(this.accountList.size()>0) {
      // Only the first saved name is prefilled; the others are reached through the dropdown.
      String name=accountList.get(0);
      this.expandIcon.setVisibility(View.VISIBLE);
      this.usernameInput.setText(name);
      // An empty result leaves the password field blank.
      String pwd=AccountUtils.getPassword(name);
      if(!TextUtils.isEmpty(pwd)) {//已记住密码
        // A fixed placeholder goes into the field rather than the stored password, so the saved
        // password itself is never shown in the input.
        this.passwordInput.setText(Consts.LOGINED_DEFAULT_PASSWORD);
      }
      this.expandIcon.setVisibility(View.VISIBLE);
    } else {
      this.expandIcon.setVisibility(View.GONE);
    }
    // ArrayAdapter wraps accountList itself, so later edits to that list appear in the dropdown
    // once the adapter is notified.
    this.accountAdapter = new ArrayAdapter<String>(
      context, ResourceUtils.getLayoutId(context, "pj_adapter_account_choose_item"), accountList);
    this.usernameInput.addTextChangedListener(new ClearOnEmptyWatcher(this));
    this.userList.setAdapter(this.accountAdapter);
  }
  
  /**
   * Parses the cached configuration exactly as initViews does. It writes to titleIcon, titleText
   * and thirdLoginLayout without null checks, so those views must already be bound.
   */
  private void applyConfiguration() {//根据缓存的配置信息设置标题和第三方登录
    
    //加载图片的缓冲
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)        // 设置下载的图片是否缓存在内存中
    .cacheOnDisk(true)        // 设置下载的图片是否缓存在SD卡中
    .showImageOnFail(ResourceUtils.getDrawableId(context, "pj_icon_default"))        // 设置图片下载失败时显示的图片
    .build();        
    
    final String configuration = CacheManager.getInstance(context).getString(Consts.Cache.CONFIG);
    if(!TextUtils.isEmpty(configuration)) {
      Gson gson=new Gson();
      ConfigurationResponse params=gson.<ConfigurationResponse>fromJson(configuration,new ConfigurationResponseType(this).getType());
      if(params!=null) {
        if(params.getData().title!=null) {
          String imgUrl=params.getData().title.img;
          String text=params.getData().title.text;
          if(!TextUtils.isEmpty(imgUrl)) {
            this.titleIcon.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
            this.imageLoader.displayImage(imgUrl, this.titleIcon, options);
          } else {
            if(!TextUtils.isEmpty(text)) {
              this.titleText.setVisibility(View.VISIBLE);
              this.titleIcon.setVisibility(View.GONE);
              this.titleText.setText(text);
            }
          }
        }
        ArrayList<ConfigurationBean.ThridPartInfo> infos=params.getData().thirdPartyLogin;
        LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.rightMargin=AccountUtils.dip2px(context, 20.0F);
        lParams.leftMargin=AccountUtils.dip2px(context, 20.0F);
        if((infos!=null)&&(infos.size()>0)) {
          this.thirdLoginLayout.setVisibility(View.VISIBLE);
          this.thirdLoginTips.setVisibility(View.VISIBLE);
          for(int i=0,size=infos.size();i<size;i++) {
            ConfigurationBean.ThridPartInfo info=infos.get(i);
            ImageView img=new ImageView(context);
            img.setLayoutParams(lParams);
            imageLoader.displayImage(info.logo, img);
            img.setOnClickListener(new ThirdPartyLoginListener(this, info));
            this.thirdLoginLayout.addView(img);          
          }
        } else {
          this.thirdLoginLayout.setVisibility(View.GONE);
          this.thirdLoginTips.setVisibility(View.GONE);
        }
      }
    }
  }
  
  /**
   * Rebuilds accountList from the comma-separated cache entry Consts.Cache.USERNAME_LIST instead
   * of AccountUtils. It then prefills the inputs and rebinds the dropdown the same way initViews
   * does.
   */
  private void loadSavedUsernames() {//读取保存的用户名列表
    List<String> usernames=new ArrayList<String>();
    CacheManager cm = CacheManager.getInstance(PJSDK.getContext());
    String accounts = cm.getString(Consts.Cache.USERNAME_LIST);
    if(!StringUtil.isEmpty(accounts)) {
      // For "alice,bob" this yields two entries. split drops trailing empty strings, so "alice,"
      // yields one entry, while "alice,,bob" keeps an empty middle entry.
      String[] users=accounts.split(",");
      if((users!=null)&&(users.length!=0)) {
        for(String point:users) {
          usernames.add(point);
        }
      }
    }
    // This replaces the list object, so the adapter created below is rebuilt around the new list.
    this.accountList=usernames;
    if(this.accountList.size()>0) {
      String name=accountList.get(0);
      this.expandIcon.setVisibility(View.VISIBLE);
      this.usernameInput.setText(name);
      String pwd = AccountUtils.getPassword(name);
      if(!TextUtils.isEmpty(pwd)) {// 已记住密码
        this.passwordInput.setText(Consts.LOGINED_DEFAULT_PASSWORD);
      }
      this.expandIcon.setVisibility(View.VISIBLE);
    } else {
      this.expandIcon.setVisibility(View.GONE);
    }
    this.accountAdapter = new ArrayAdapter<String>(context,
      ResourceUtils.getLayoutId(context, "pj_adapter_account_choose_item"), accountList);
    this.usernameInput.addTextChangedListener(new ClearOnEmptyWatcher(this));
    this.userList.setAdapter(this.accountAdapter);
  }
  
  /**
   * Applies the same WebView settings as initViews, so recommendWebView must already be bound.
   */
  private void setupWebView() {//推荐页网页设置
    WebSettings settings = this.recommendWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    this.recommendWebView.setVerticalScrollBarEnabled(false);
    this.recommendWebView.setWebViewClient(new PageLoadClient(this));
    this.recommendWebView.setWebChromeClient(new ProgressChromeClient(this));
    this.recommendWebView.addJavascriptInterface(new MyJavascriptInterface(this), "pjsdk");
    //设置下载文件监听器
    recommendWebView.setDownloadListener(new PJWebViewDownLoadListener(context));
  }
  
  private LinearLayout backgroundLayout;//背景布局
  private ImageButton closeButton;//关闭的按钮
  private ImageView titleIcon;//标题处的图片广告
  private TextView titleText;//标题处的运营商设置文字
  RadioButton loginTab;//标题切换资源-登录
  private RadioButton registTab;//标题切换资源-注册
  private RadioButton recommendTab;//标题切换资源-推荐
  RelativeLayout loginLayout;//内容布局-登录
  EditText usernameInput;//内容布局-登录-用户名
  EditText passwordInput;//内容布局-登录-密码
  private Button loginButton;//内容布局-登录-登录
  private Button quickRegisterButton;//内容布局-登录-快速注册
  private TextView forgetText;//内容布局-登录-忘记密码
  CheckBox rememberCheckBox;//内容布局-登录-记住密码
  private LinearLayout thirdLoginLayout;//内容布局-登录-第三方登录
  private TextView thirdLoginTips;//内容布局-登录-第三方登录提示文字
  RelativeLayout registLayout;//内容布局-注册
  EditText registUsernameInput;//内容布局-注册-用户名
  EditText registPasswordInput;//内容布局-注册-密码
  EditText registRePasswordInput;//内容布局-注册-重复密码
  CheckBox agreementCheckBox;//内容布局-注册-我已阅读并同意
  private TextView protectText;//内容布局-注册-用户协议
  private Button oneKeyButton;//内容布局-注册-快速注册
  private Button registButton;//内容布局-注册-注册
  RelativeLayout recommendLayout;//内容布局-推荐
  WebView recommendWebView;//内容布局-推荐-网页
  ProgressBar recommendProgress;//内容布局-推荐-进度
  /**
   * Set in the constructor before initViews, which uses it for the title image and the third-party
   * icons.
   */
  private ImageLoader imageLoader;
  /**
   * Non-null only while the dialog is showing: created in show and cleared in dismiss.
   */
  private DoThirdLoginReceiver mReceiver;
  /**
   * Handed to every LoginTask this dialog creates.
   */
  LoginListener loginListener;//sdk的登录监听器
  boolean canAutoFill = true;
  private View.OnClickListener defaultClickListener;
  private View.OnClickListener loginTabListener = new LoginTabClickListener(this);
  private View.OnClickListener registTabListener = new RegistTabClickListener(this);
  private View.OnClickListener recommendTabListener = new RecommendTabClickListener(this);
  private View.OnClickListener loginEntryListener = new LoginEntryClickListener(this);
  /**
   * Assigned in the constructor rather than inline, and shared by the login tab's quick-register
   * button and the register tab's one-key button.
   */
  private View.OnClickListener quickRegisterListener;
  private View.OnClickListener forgetListener = new ForgetClickListener(this);
  private View.OnClickListener closeListener;
  private View.OnClickListener expandListener = new ExpandIconClickListener(this);
  private AdapterView.OnItemClickListener userItemClickListener = new UserItemClickListener(this);
  private View.OnClickListener registEntryListener;
  private View.OnClickListener protectListener;

  //供同包的监听器类调用的登录入口
  void register(String username, String password)
  {
    // Sends the username and password unchanged to the registration endpoint through a LoginTask
    // that gets the SDK listener and this dialog. No local validation happens here.
    Map<String, String> params = new HashMap<String, String>();
    params.put("userName", username);
    params.put("password", password);
    LoginTask task = new LoginTask(this.context, ApiUrls.regUrl, params, this.loginListener, this);
    task.start();
  }

  /**
   * Guest mode posts an empty parameter map to ApiUrls.randomUrl and ignores both string
   * arguments; otherwise the credentials go to ApiUrls.loginUrl. Consts.LOGIN_USERNAME is set
   * before the request starts, whatever the request's outcome.
   */
  void loginAsGuestOrUser(boolean isGuest, String username, String password)
  {
    Map<String, String> params = new HashMap<String, String>();
    String url = ApiUrls.loginUrl;
    if (isGuest)
    {
      url = ApiUrls.randomUrl;
      // Guest sessions record a fixed display label instead of a typed username.
      Consts.LOGIN_USERNAME = "游客";
    }
    else
    {
      Consts.LOGIN_USERNAME = username;
      params.put("userName", username);
      params.put("password", password);
    }
    // Unlike register and loginWithToken, this passes isGuest to the LoginTask constructor.
    LoginTask task = new LoginTask(this.context, isGuest, url, params, this.loginListener, this);
    task.start();
  }

  /**
   * Invoked by DoThirdLoginReceiver with the broadcast's token. Only the token is sent, to
   * ApiUrls.tokenUrl, and a missing extra arrives here as null.
   */
  void loginWithToken(String token)//被第三方登录调用
  {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", token);
    LoginTask task = new LoginTask(this.context, ApiUrls.tokenUrl, params, this.loginListener, this);
    task.start();
  }

  /**
   * Field initializers have already created the tab, login-entry, forget, expand and item
   * listeners, and the rest are created here. The layout must be set before initViews calls
   * findViewById, and imageLoader and the listener fields must be assigned before it, because
   * initViews uses them.
   */
  public MainDialog(Context context, LoginListener listener)
  {
    super(context);
    new DefaultClickListener(this);
    this.quickRegisterListener = new QuickRegisterClickListener(this);
    this.registEntryListener = new RegisterSubmitListener(this);
    this.protectListener = new AgreementLinkListener(this);
    this.closeListener = new CancelButtonListener(this);
    setContentView(ResourceUtils.getLayoutId(this.context, "pj_dialog_main"));
    this.loginListener=listener;
    setOnKeyListener(new BackKeyListener(this));
    this.imageLoader = ImageLoaderHelper.getImageLoader(getContext());
    
    //使用缓存的配置信息初始化界面
    initViews();
  }

  /**
   * Registers a fresh DoThirdLoginReceiver for Consts.DO_THIRD_LOGIN before the dialog appears, so
   * third-party results reach loginWithToken while the dialog is visible.
   */
  @Override
  public final void show()
  {
    this.mReceiver = new DoThirdLoginReceiver(this);
    this.context.registerReceiver(this.mReceiver, new IntentFilter(Consts.DO_THIRD_LOGIN));
    super.show();
  }

  /**
   * Empties the password field, and does nothing if the field was never bound.
   */
  public final void clearPassword()
  {
    if (this.passwordInput != null)
      this.passwordInput.setText("");
  }

  /**
   * Unregisters the receiver created in show before closing. The null check skips this step when
   * show never ran, because unregistering an unknown receiver throws IllegalArgumentException.
   */
  @Override
  public final void dismiss()
  {
    if (this.mReceiver != null) {
      this.context.unregisterReceiver(this.mReceiver);
      this.mReceiver = null;
    }
    super.dismiss();
  }
}
