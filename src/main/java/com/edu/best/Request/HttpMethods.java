/*
 * Sends every network request of the app through one shared Retrofit client. The private
 * constructor builds an OkHttp client with 10-second timeouts and an interceptor that adds
 * authCode, t and s headers to each request, then creates the UrlService proxy that every method
 * uses. getInstance refreshes the static header values before returning the single instance, so
 * the headers sent always come from the most recent getInstance call. Each public method starts
 * one UrlService request on the io scheduler. It may then pull ResponseBean.getData out on the
 * computation scheduler, and it delivers the result to the caller's observer on the Android main
 * thread. File download and upload follow the same route, but they also write or build file
 * content along the way.
 */
package com.edu.best.Request;

import com.edu.best.Enerty.APkEnerty;
import com.edu.best.Enerty.AliPayEnerty;
import com.edu.best.Enerty.AppMainImageEnerty;
import com.edu.best.Enerty.ClassMsgList;
import com.edu.best.Enerty.CommodityEnerty;
import com.edu.best.Enerty.DepartmentEnerty;
import com.edu.best.Enerty.HospitalizationEnerty;
import com.edu.best.Enerty.InfoMationEnerty;
import com.edu.best.Enerty.InfoTypeEnerty;
import com.edu.best.Enerty.LoginEnerty;
import com.edu.best.Enerty.MessageEnerty;
import com.edu.best.Enerty.MindMapListEnerty;
import com.edu.best.Enerty.MovieEntity;
import com.edu.best.Enerty.MyAchievementEnerty;
import com.edu.best.Enerty.MyOrderEnerty;
import com.edu.best.Enerty.MzfyEnerty;
import com.edu.best.Enerty.PayResultEnerty;
import com.edu.best.Enerty.ProductList;
import com.edu.best.Enerty.ProjectEnerty;
import com.edu.best.Enerty.ProjectPoint;
import com.edu.best.Enerty.QuestionListEnerty;
import com.edu.best.Enerty.QuestionType12Enerty;
import com.edu.best.Enerty.QuestionType34Enerty;
import com.edu.best.Enerty.RegisterEnerty;
import com.edu.best.Enerty.ReportEnerty;
import com.edu.best.Enerty.ReportListEnerty;
import com.edu.best.Enerty.RequestHeaderEnerty;
import com.edu.best.Enerty.ShortVideoListEnerty;
import com.edu.best.Enerty.TestResultEnerty;
import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.Enerty.UploadAnswerEnerty;
import com.edu.best.Enerty.VideoInfoEnerty;
import com.edu.best.Enerty.VideoListEnerty;
import com.edu.best.Enerty.WechatEnerty;
import com.edu.best.Enerty.bindPatientEnerty;
import com.edu.best.EventBusEnerty.MzEnerty;
import com.edu.best.Service.UrlService;
import com.edu.best.Utils.HeaderParmsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Callers never construct this class; they call getInstance and then one method per request. Each
 * method returns at once, because subscribe only hands the work to the io scheduler and the reply
 * arrives later through the observer.
 */
public class HttpMethods {
    /**
     * Created once in the constructor, so all requests share the same OkHttp client, interceptor,
     * timeouts, converter and call adapter.
     */
    private UrlService urlService;
    /**
     * Holds the base URL, converter and call adapter that urlService was created from; the methods
     * below use only urlService.
     */
    private Retrofit retrofit;
    /**
     * Read from the edu.best.baseUrl system property once, when the class loads, falling back to
     * the default. Retrofit rejects a base URL whose path does not end in a slash, so an override
     * without the trailing slash makes the constructor throw on the first getInstance call.
     */
    public final static String BASE_URL = System.getProperty("edu.best.baseUrl", "https://school.example/app/");
    /**
     * Not given to Retrofit; every request made in this class goes to BASE_URL.
     */
    public final static String IMAGE_URL = "http://school.example";
    /**
     * Static and overwritten on each getInstance call, while the interceptor reads it only when a
     * request is actually sent. A request therefore carries whatever header values were stored
     * last, not necessarily those current when its method was called.
     */
    private static RequestHeaderEnerty requestHeaderEnerty;
    /**
     * Applied separately to the connect, read and write phases, so a single slow request can take
     * longer than 10 seconds in total.
     */
    private static final int DEFAULT_TIMEOUT = 10;//超时时间（秒）

    //构造方法
    private HttpMethods() {
        // Runs only once, when SingletonHolder is initialised. The builder must be fully
        // configured, with timeouts and the interceptor, before builder.build() hands the client
        // to Retrofit, because later changes to the builder do not reach the built client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        //设置拦截器的方式来达到添加请求头的目的
        builder.interceptors().add(new Interceptor() {
            //我们不需要去复写okhttp的他某个方法来注册拦截器，他已经给我们了一个方法
            @Override
            public Response intercept(Chain chain) throws IOException {
                //获取request
                Request request = chain.request();
                //从request中获取新的Builder
                Request.Builder builderNew  = request.newBuilder();
                // This is an application interceptor, so it runs once per call, before OkHttp's
                // own retries and redirects. addHeader appends rather than replaces, so a header
                // with the same name already set on the request is sent twice. OkHttp rejects a
                // null header value, so all three getters must return non-null strings or the call
                // fails instead of being sent.
                Request resultRequest=builderNew
                        .addHeader("authCode",requestHeaderEnerty.getAuthCode())
                        .addHeader("t", requestHeaderEnerty.getT())
                        .addHeader("s", requestHeaderEnerty.getS())
                        .build();
                //获取处理后的新newRequest
                return chain.proceed(resultRequest);
            }
        });
        // CustomGsonConverterFactory parses the response bodies, and RxJava2CallAdapterFactory
        // turns calls into Observables. With create(), the adapter executes each call
        // synchronously on whichever thread subscribes, which is why every method below adds
        // subscribeOn(Schedulers.io()) to keep the network off the main thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Builds the proxy for UrlService. From then on, each interface method returns a cold
        // Observable that sends nothing until something subscribes to it.
        urlService = retrofit.create(UrlService.class);
    }

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * The JVM initialises this holder class, and so runs the constructor, only on the first
         * getInstance call and only once even when threads race. This gives a lazy singleton
         * without explicit locking.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //获取单例
    public static HttpMethods getInstance() {
        // Runs on every call and before the holder is touched, so even the very first request made
        // through the new instance finds header values already stored for the interceptor.
        requestHeaderEnerty = HeaderParmsUtils.getHeaderParms();
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param observer 由调用者传过来的观察者对象
     * @param start    起始位置
     * @param count    获取长度
     */
    public void getMovie(BaseObserver<List<MovieEntity.SubjectsBean>> observer, int start, int count) {
        // Thread route shared by most methods: the request runs on io, getData is extracted on
        // computation, disposal happens on io, and the observer's onNext, onError and onComplete
        // run on the Android main thread, so the observer may update views directly.
        urlService.getTopMovie(start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<List<MovieEntity.SubjectsBean>>, List<MovieEntity.SubjectsBean>>() {
                    // Unwraps the ResponseBean envelope, so the BaseObserver only ever receives
                    // the data list and never the wrapper's other fields.
                    @Override
                    public List<MovieEntity.SubjectsBean> apply(ResponseBean<List<MovieEntity.SubjectsBean>> listResponseBean) throws Exception {
                        // RxJava 2 does not allow map to return null. If a response carries no
                        // data, getData yields null and the observer receives a
                        // NullPointerException in onError instead of onNext; every map of this
                        // form below behaves the same way.
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
/**
 * 用于获取资讯类型的数据 */

    public void getInfoType(BaseObserver<InfoTypeEnerty> observer) {
        // Takes no arguments, so what is requested depends only on the headers the interceptor
        // attaches.
        urlService.getInfoType()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<InfoTypeEnerty>, InfoTypeEnerty>() {
                    @Override
                    public InfoTypeEnerty apply(ResponseBean<InfoTypeEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 用于获取首页轮播图片 */
    public void getAppMainImage(BaseObserver<AppMainImageEnerty> observer, int type) {
        // The int type is passed straight to UrlService, and the observer receives only the
        // unwrapped AppMainImageEnerty.
        urlService.getAppMainImage(type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<AppMainImageEnerty>, AppMainImageEnerty>() {
                    @Override
                    public AppMainImageEnerty apply(ResponseBean<AppMainImageEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取资讯列表*/

    public void getInfoList(BaseObserver<InfoMationEnerty> observer, String infoType, String page ) {
        // The page size argument is fixed at the string "10", so callers choose only infoType and
        // page. Unlike getProductList, which takes size from the caller, this method gives no way
        // to change the size.
        urlService.getInfoList(infoType, page,"10")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<InfoMationEnerty>, InfoMationEnerty>() {
                    @Override
                    public InfoMationEnerty apply(ResponseBean<InfoMationEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取我的考试成绩
     */

    public void getExamList(BaseObserver<MyAchievementEnerty> observer) {
        // Same route as getMovie, unwrapping MyAchievementEnerty from the ResponseBean before it
        // reaches the main thread.
        urlService.getExamList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<MyAchievementEnerty>, MyAchievementEnerty>() {
                    @Override
                    public MyAchievementEnerty apply(ResponseBean<MyAchievementEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 注册*/

    public void Register(Observer<RegisterEnerty> observer, String mobile, String password , String device, String code) {
        // Plain Observer and no map step, so the observer receives the whole parsed RegisterEnerty
        // body and must check any status fields itself. Nothing runs between the two observeOn
        // calls; the last one alone decides that callbacks arrive on the main thread.
        urlService.Register(mobile,password,device,code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 修改密码*/

    public void changePassword(Observer<RegisterEnerty> observer, String phone, String password , String code) {
        // phone, password and code go to UrlService in the same order as this method's parameters,
        // and the result arrives as the full RegisterEnerty.
        urlService.changePassword(phone,password,code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     *  发送短信*/

    public void sendSms(Observer<RegisterEnerty> observer, String phone, String type) {
        // phone and type are forwarded without any check here, so validating the number before
        // calling is the caller's job.
        urlService.sendSms(phone,type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     *登錄 */

    public void login(BaseObserver<LoginEnerty> observer, String mobile, String pwd, String code, String device) {
        // Unlike Register, this unwraps the ResponseBean, so the observer sees only LoginEnerty.
        // The argument order also differs: mobile, pwd, code, device here, against mobile,
        // password, device, code in Register.
        urlService.login(mobile,pwd,code,device)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<LoginEnerty>, LoginEnerty>() {
                    @Override
                    public LoginEnerty apply(ResponseBean<LoginEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 編輯用戶 */

    public void editUser(Observer<RegisterEnerty> observer, String name, String sex, String birthday ,String oldPassword, String newPassword,String sfzh) {
        // All six fields are sent on every call, including oldPassword and newPassword. This class
        // has no separate path for editing only some of them, so callers pass whatever values the
        // server expects for fields left unchanged.
        urlService.editUser(name,sex,birthday,oldPassword,newPassword,sfzh)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 上传问题答案*/

    public void uploadAnswer(BaseObserver<UploadAnswerEnerty> observer, String questionId, String answer) {
        // Sends one answer for one questionId and unwraps the reply to UploadAnswerEnerty.
        urlService.uploadAnswer(questionId,answer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBean<UploadAnswerEnerty>, UploadAnswerEnerty>() {
                    @Override
                    public UploadAnswerEnerty apply(ResponseBean<UploadAnswerEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 收藏試題 */

    public void starQuestion(BaseObserver<RegisterEnerty> observer, String questionIds) {
        // Takes a BaseObserver yet has no map step, so UrlService.starQuestion must itself emit
        // RegisterEnerty for the types to match. questionIds is a single string, so several ids
        // must be joined by the caller before this call.
        urlService.starQuestion(questionIds)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 提交試卷答案*/

    public void uploadExamAnswer(BaseObserver<RegisterEnerty> observer, String examId, String answer) {
        // Same pattern as starQuestion: examId and answer are forwarded as strings, and the whole
        // RegisterEnerty body is delivered on the main thread.
        urlService.uploadExamAnswer(examId,answer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 重置个人題庫,清除错误记录*/

    public void resetQuestionList(BaseObserver<RegisterEnerty> observer, String type, String id) {
        // Forwards type and id in that order. No local state is cleared here; the only effect of
        // this method is the request itself.
        urlService.resetQuestionList(type,id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取班级消息列表*/

    public void getClassMsgList(BaseObserver<ClassMsgList> observer ) {
        // Same unwrap route as getMovie, with no arguments beyond the observer.
        urlService.getClassMsgList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ClassMsgList>, ClassMsgList>() {
                    @Override
                    public ClassMsgList apply(ResponseBean<ClassMsgList> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 試題問答 */

    public void noticeQuestion(BaseObserver<RegisterEnerty> observer, String questionId, String notice) {
        // Shorter chain with no computation hop and no unsubscribeOn, so disposal runs on
        // whichever thread disposes. Callbacks still arrive on the main thread.
        urlService.noticeQuestion(questionId,notice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取支付商品信息*/

    public void getProductInfo(BaseObserver<CommodityEnerty> observer, String productNo ) {
        // productNo is forwarded unchanged, and the observer receives the unwrapped
        // CommodityEnerty.
        urlService.getProductInfo(productNo )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<CommodityEnerty>, CommodityEnerty>() {
                    @Override
                    public CommodityEnerty apply(ResponseBean<CommodityEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 錯題上报*/

    public void reportQuestion(BaseObserver<RegisterEnerty> observer, String questionId, String answer,String remark) {
        // Uses the same shorter chain as noticeQuestion; questionId, answer and remark are
        // forwarded in that order.
        urlService.reportQuestion(questionId,answer,remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取公告列表*/

    public void getNoticeList(BaseObserver<MessageEnerty> observer, int page ) {
        // Page size is the int 10 here, while getInfoList passes the string "10". Each follows the
        // parameter type declared by its UrlService method.
        urlService.getNoticeList(page ,10)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<MessageEnerty>, MessageEnerty>() {
                    @Override
                    public MessageEnerty apply(ResponseBean<MessageEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取支付结果 */

    public void getPayResult(Observer<PayResultEnerty> observer, String orderId) {
        // Delivers the full PayResultEnerty from one request. Checking an order more than once
        // means calling this method again from the caller.
        urlService.getPayResult(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取个人门诊/急诊记录*/

    public void getMzczjl(Observer<MzEnerty> observer, String patientId, String startTime, String endTime, String type) {
        // patientId, startTime, endTime and type are forwarded unchanged. The time strings are
        // neither parsed nor checked here, so they must already be in the format the server
        // accepts.
        urlService.getMzczjl(patientId,startTime,endTime,type )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取个人住院记录 */

    public void getZyczjl(Observer<MzEnerty> observer, String patientId, String startTime, String endTime, String deptId, String type) {
        // Same as getMzczjl, but with an extra deptId placed between endTime and type. Both
        // methods deliver MzEnerty to a plain Observer.
        urlService.getZyczjl(patientId,startTime,endTime,deptId,type )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取门诊费用*/

    public void getMzfy(Observer<MzfyEnerty> observer, String patientId, String startTime, String endTime, String type) {
        // Takes the same four strings in the same order as getMzczjl, but delivers MzfyEnerty.
        urlService.getMzfy(patientId,startTime,endTime,type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取住院费用 */

    public void getZyfy(Observer<MzfyEnerty> observer, String patientId, String startTime, String endTime, String type) {
        // Mirrors getMzfy exactly except for the UrlService method called, so a parameter change
        // in one usually has to be repeated in the other.
        urlService.getZyfy(patientId,startTime,endTime,type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     *  获取报告列表*/

    public void getBglb(Observer<ReportEnerty> observer, String patientId, String startTime, String endTime, String deptId, String reportType, String startRow, String length) {
        // This overload takes paging as startRow and length strings and delivers the whole
        // ReportEnerty. The three-argument getBglb further down takes a page instead and unwraps
        // ReportListEnerty.
        urlService.getBglb(patientId,startTime,endTime,deptId,reportType,startRow,length)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 建议反馈 */

    public void addSuggest(Observer<RegisterEnerty> observer, String userSuggest, int type) {
        // UrlService.addSuggest takes type first and userSuggest second, the reverse of this
        // method's parameter order. The swap in this call is what lines the arguments up.
        urlService.addSuggest(type,userSuggest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 绑定就诊人 */

    public void bindPatient(Observer<bindPatientEnerty> observer, String sfzh, String brxm, String sjhm) {
        // sfzh, brxm and sjhm are forwarded in the order received, and the full bindPatientEnerty
        // reaches the observer.
        urlService.bindPatient(sfzh , brxm,sjhm)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 解绑就诊人*/

    public void removePatient(Observer<bindPatientEnerty> observer, String patientNo) {
        // Shares the bindPatientEnerty result type with bindPatient, so one observer class can
        // handle both replies.
        urlService.removePatient(patientNo )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 搜索 就診人记录-根據关键字（内镜中心无信息）*/

    public void searchPatientRecord(Observer<DepartmentEnerty> observer, String patientName, int deptId) {
        // patientName is free text and deptId an int; the reply arrives as the whole
        // DepartmentEnerty.
        urlService.searchPatientRecord(patientName,deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 搜索 就診人记录-根據关键字 医技 */

    public void searchPatientRecordHosp(Observer<HospitalizationEnerty> observer, String patientName, int deptId) {
        // Same arguments as searchPatientRecord, but calls a different UrlService method and
        // delivers HospitalizationEnerty.
        urlService.searchPatientRecordHosp(patientName,deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     *获取阿里支付参数*/

    public void getPayParmAli(Observer<AliPayEnerty> observer,String id, String type,
                              String name, String phone, String address, String payType) {
        // All six strings are forwarded in order, and the observer receives the full AliPayEnerty
        // on the main thread.
        urlService.getPayParmAli(id, type, name, phone, address,payType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     *获取微信支付参数*/

    public void getPayParmWechat(Observer<WechatEnerty> observer,String id, String type,
                              String name, String phone, String address, String payType) {
        // Same six arguments and order as getPayParmAli; only the UrlService method and the result
        // type WechatEnerty differ, so keep the two in step when parameters change.
        urlService.getPayParmWechat(id, type, name, phone, address,payType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 删除对应公告 */

    public void delNotice(Observer<RegisterEnerty> observer, String noticeId) {
        // noticeId is forwarded unchanged; the observer gets the full RegisterEnerty.
        urlService.delNotice(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }






    /**
     * 获取报告列表*/

    public void getBglb(BaseObserver<ReportListEnerty> observer, String patientNo, String deptId, String page) {
        // The observer's type decides which getBglb overload is used. A
        // BaseObserver<ReportListEnerty> picks this one, which unwraps getData, while a plain
        // Observer<ReportEnerty> picks the seven-argument version above.
        urlService.getBglb(patientNo,deptId,page )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ReportListEnerty>, ReportListEnerty>() {
                    @Override
                    public ReportListEnerty apply(ResponseBean<ReportListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取专项考试/练习本*/

    public void getProject(BaseObserver<ProjectEnerty> observer) {
        // No arguments; the result is unwrapped to ProjectEnerty on the computation scheduler.
        urlService.getProject( )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ProjectEnerty>, ProjectEnerty>() {
                    @Override
                    public ProjectEnerty apply(ResponseBean<ProjectEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取试题*/

    public void getQuestionList(BaseObserver<QuestionListEnerty> observer, String type, String pageSize) {
        // pageSize is a string forwarded after type. The payload type QuestionListEnerty is also
        // used by getExam, getExamHistory and getMyQuestionList, so one observer class can serve
        // all four.
        urlService.getQuestionList(type,pageSize )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionListEnerty>, QuestionListEnerty>() {
                    @Override
                    public QuestionListEnerty apply(ResponseBean<QuestionListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取我的订单*/

    public void getTradeList(BaseObserver<MyOrderEnerty> observer) {
        // Unwraps MyOrderEnerty; it takes no paging arguments, unlike getProductList.
        urlService.getTradeList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<MyOrderEnerty>, MyOrderEnerty>() {
                    @Override
                    public MyOrderEnerty apply(ResponseBean<MyOrderEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取考试试题*/

    public void getExam(BaseObserver<QuestionListEnerty> observer, String examId ) {
        // examId is forwarded unchanged; the reply is unwrapped into QuestionListEnerty.
        urlService.getExam(examId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionListEnerty>, QuestionListEnerty>() {
                    @Override
                    public QuestionListEnerty apply(ResponseBean<QuestionListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取历史考试 */

    public void getExamHistory(BaseObserver<QuestionListEnerty> observer, String id ) {
        // Same shape as getExam, but it calls getExamHistory with id.
        urlService.getExamHistory(id )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionListEnerty>, QuestionListEnerty>() {
                    @Override
                    public QuestionListEnerty apply(ResponseBean<QuestionListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取我的错题/收藏试题*/

    public void getMyQuestionList(BaseObserver<QuestionListEnerty> observer, String type,String type2,  String id) {
        // type, type2 and id are forwarded in that order. getMyQuestionCount is the matching
        // request for totals and takes only type.
        urlService.getMyQuestionList(type,type2, id )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionListEnerty>, QuestionListEnerty>() {
                    @Override
                    public QuestionListEnerty apply(ResponseBean<QuestionListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取视频列表*/

    public void getVideoList(BaseObserver<VideoListEnerty> observer, String pid) {
        // pid is forwarded unchanged; the observer gets the unwrapped VideoListEnerty.
        urlService.getVideoList(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<VideoListEnerty>, VideoListEnerty>() {
                    @Override
                    public VideoListEnerty apply(ResponseBean<VideoListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取商品列表*/

    public void getProductList(BaseObserver<ProductList> observer, String page, String size) {
        // Both page and size come from the caller as strings, for example "1" and "20", and are
        // passed on without checks.
        urlService.getProductList(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ProductList>, ProductList>() {
                    @Override
                    public ProductList apply(ResponseBean<ProductList> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取练习本试题列表*/

    public void getQuestionType12(BaseObserver<QuestionType12Enerty> observer, String practiceid ) {
        // practiceid selects the list; the result type QuestionType12Enerty is shared with
        // getExamQuestionType12.
        urlService.getQuestionType12(practiceid )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionType12Enerty>, QuestionType12Enerty>() {
                    @Override
                    public QuestionType12Enerty apply(ResponseBean<QuestionType12Enerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取考试试题列表12*/

    public void getExamQuestionType12(BaseObserver<QuestionType12Enerty> observer, String quizId ) {
        // Same result type as getQuestionType12, but it calls a different UrlService method with
        // quizId.
        urlService.getExamQuestionType12(quizId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionType12Enerty>, QuestionType12Enerty>() {
                    @Override
                    public QuestionType12Enerty apply(ResponseBean<QuestionType12Enerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取练习本试题列表34*/

    public void getQuestionType34(BaseObserver<QuestionType34Enerty> observer, String practiceId) {
        // Counterpart of getQuestionType12 that yields QuestionType34Enerty for a practiceId.
        urlService.getQuestionType34(practiceId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionType34Enerty>, QuestionType34Enerty>() {
                    @Override
                    public QuestionType34Enerty apply(ResponseBean<QuestionType34Enerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取考试试题列表34*/

    public void getExamQuestionType34(BaseObserver<QuestionType34Enerty> observer, String quizId ) {
        // Counterpart of getExamQuestionType12 that yields QuestionType34Enerty for a quizId.
        urlService.getExamQuestionType34(quizId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<QuestionType34Enerty>, QuestionType34Enerty>() {
                    @Override
                    public QuestionType34Enerty apply(ResponseBean<QuestionType34Enerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取思维导图列表*/

    public void getMindMapList(BaseObserver<MindMapListEnerty> observer, String pid) {
        // pid is forwarded unchanged, and the unwrapped MindMapListEnerty is delivered on the main
        // thread.
        urlService.getMindMapList(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<MindMapListEnerty>, MindMapListEnerty>() {
                    @Override
                    public MindMapListEnerty apply(ResponseBean<MindMapListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取短视频列表*/

    public void getShortVideoList(BaseObserver<ShortVideoListEnerty> observer, String pid, String page,  String size) {
        // pid, page and size are forwarded in that order; size comes from the caller, unlike the
        // fixed size in getInfoList.
        urlService.getShortVideoList(pid,page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ShortVideoListEnerty>, ShortVideoListEnerty>() {
                    @Override
                    public ShortVideoListEnerty apply(ResponseBean<ShortVideoListEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 开始考试*/

    public void testVod(BaseObserver<TestVodEnerty> observer,String vodid,String type,  String id) {
        // vodid, type and id are forwarded in that order, and the reply is unwrapped to
        // TestVodEnerty.
        urlService.testVod(vodid,type,id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<TestVodEnerty>, TestVodEnerty>() {
                    @Override
                    public TestVodEnerty apply(ResponseBean<TestVodEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 結束考試*/

    public void test(Observer<TestResultEnerty> observer, String quizResultId) {
        // Plain Observer, so it receives the full TestResultEnerty body for the given
        // quizResultId.
        urlService.test(quizResultId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取考试积分*/

    public void getProjectPoint(BaseObserver<ProjectPoint> observer, String pid) {
        // Unwraps ProjectPoint for one pid; getMyQuestionCount uses the same result type.
        urlService.getProjectPoint(pid )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ProjectPoint>, ProjectPoint>() {
                    @Override
                    public ProjectPoint apply(ResponseBean<ProjectPoint> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取错题总数/收藏试题总数*/

    public void getMyQuestionCount(BaseObserver<ProjectPoint> observer, String type) {
        // Returns ProjectPoint like getProjectPoint, so one observer class can read both replies.
        urlService.getMyQuestionCount(type )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<ProjectPoint>, ProjectPoint>() {
                    @Override
                    public ProjectPoint apply(ResponseBean<ProjectPoint> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取单个视频信息*/

    public void getVideoInfo(BaseObserver<VideoInfoEnerty> observer, String videoId) {
        // videoId is forwarded unchanged; the observer receives the unwrapped VideoInfoEnerty.
        urlService.getVideoInfo(videoId )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())

                .map(new Function<ResponseBean<VideoInfoEnerty>, VideoInfoEnerty>() {
                    @Override
                    public VideoInfoEnerty apply(ResponseBean<VideoInfoEnerty> listResponseBean) throws Exception {
                        return listResponseBean.getData();
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 获取Apk版本*/

    public void getAppVersion(Observer<APkEnerty> observer, String appName, String type) {
        // appName and type are forwarded unchanged; the full APkEnerty reaches the observer on the
        // main thread.
        urlService.getAppVersion(appName,type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * @param observer 由调用者传过来的观察者对象
     * @param start    起始位置
     * @param count    获取长度
     */
    public void getMovie(Observer<MovieEntity> observer, int start, int count) {
        // Overload picked when a plain Observer<MovieEntity> is passed. It calls getTopMovies
        // rather than getTopMovie and hands over the whole MovieEntity without unwrapping.
        urlService.getTopMovies(start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 下载文件
     *
     * @param url                   下载地址
     * @param fileDownLoadObserver 观察者
     */
    public void downloadFile(String url,
                                  final String destDir,
                                  final String fileName,
                                   final FileDownLoadObserver<File> fileDownLoadObserver) {
       // unsubscribeOn comes before the computation hop here, and saveFile runs inside map on the
       // computation scheduler. Writing the body to destDir and fileName therefore never blocks
       // the main thread; only the returned File is delivered there.
       urlService.downLoadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<ResponseBody, File>() {
                    // fileDownLoadObserver plays two roles: it writes the body in this map step
                    // and it receives the resulting File as subscriber.
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // An exception thrown while saving is caught by RxJava and delivered to
                        // fileDownLoadObserver's onError, so a failed write ends the stream
                        // instead of crashing the worker thread.
                        return fileDownLoadObserver.saveFile(responseBody, destDir, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }
    /**
     * 上传一个或多个文件
     *
     * @param authCode 登录授权码
     * @param files    文件
     * @param observer 观察者
     */
    public void upLoadFile(String authCode, List<File> files, FileUpLoadObserver<ResponseBody> observer) {
        // filesToMultipartBody is evaluated as a call argument, so the multipart body is built on
        // the caller's thread before subscribeOn takes effect; only the network call moves to io.
        // authCode is passed to UrlService explicitly, in addition to the authCode header the
        // interceptor adds to every request, and the files list is passed on without any check
        // here.
        urlService.upLoadFile(authCode, observer.filesToMultipartBody(files,observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
