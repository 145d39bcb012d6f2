/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit interface, each method returning
 * an RxJava Observable that makes the call when subscribed. Relative paths are resolved against
 * the Retrofit base URL, and paths under auth/ or user/ sit apart from open ones such as login or
 * getProject. @Query values are appended to the URL while @Field values go into a form-encoded
 * body, and the methods that send passwords carry @FormUrlEncoded because Retrofit requires it for
 * @Field. Replies arrive either wrapped as ResponseBean<T> or parsed straight into a result type
 * such as RegisterEnerty. A few paths are declared twice so one reply can be read into two
 * different shapes.
 */
package com.edu.best.Service;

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
import com.edu.best.Enerty.ShortVideoListEnerty;
import com.edu.best.Enerty.TestResultEnerty;
import com.edu.best.Enerty.TestVodEnerty;
import com.edu.best.Enerty.UploadAnswerEnerty;
import com.edu.best.Enerty.VideoInfoEnerty;
import com.edu.best.Enerty.VideoListEnerty;
import com.edu.best.Enerty.WechatEnerty;
import com.edu.best.Enerty.bindPatientEnerty;
import com.edu.best.EventBusEnerty.MzEnerty;
import com.edu.best.Request.ResponseBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


//登录注册
public interface UrlService {
    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<ResponseBean<LoginEnerty>> login(@Query("loginName") String loginName, @Field("loginPass") String loginPass, @Query("code") String code, @Query("device") String device);

    /**
     * POST with only query parameters, so the request body is empty; type is passed through as
     * given, and the reply parses into the RegisterEnerty result shape that many action endpoints
     * share.
     */
    @POST("sendSms")
    Observable<RegisterEnerty> sendSms(@Query("mobile") String mobile, @Query("type") String type);

    //注册
    @FormUrlEncoded
    @POST("reg")
    Observable<RegisterEnerty> Register(@Query("mobile") String mobile, @Field("password") String password, @Query("device") String device, @Query("code") String code);

    //上传用户信息
    @POST("auth/bindPatient")
    Observable<bindPatientEnerty> bindPatient(@Query("sfzh") String sfzh, @Query("brxm") String brxm, @Query("sjhm") String sjhm);

    /**
     * Shares bindPatient's reply type; only pid is sent, as a query parameter.
     */
    @POST("auth/removePatient")
    Observable<bindPatientEnerty> removePatient(@Query("pid") String pid);

    /**
     * type is an int and is written into the URL as its decimal text; content also travels in the
     * query string, so long text makes a long URL.
     */
    @POST("auth/addSuggest")
    Observable<RegisterEnerty> addSuggest(@Query("type") int type, @Query("content") String content);

    //查询病人详情（门诊号登陆）
    @POST("auth/searchPatientRecord")
    Observable<DepartmentEnerty> searchPatientRecord(@Query("pid") String pid, @Query("type") int type);

    //查询病人详情（住院号登陆）
    @POST("auth/searchPatientRecord")
    Observable<HospitalizationEnerty> searchPatientRecordHosp(@Query("pid") String pid, @Query("type") int type);

    //获取项目列表
    @GET("getProject")
    Observable<ResponseBean<ProjectEnerty>> getProject();

    //获取项目测评题
    @GET("getProjectPoint")
    Observable<ResponseBean<ProjectPoint>> getProjectPoint(@Query("pid") String pid);

    //获取我的问题列表
    @GET("getMyQuestionList")
    Observable<ResponseBean<ProjectEnerty>> getMyQuestionList();

    /**
     * Authenticated path; the reply comes wrapped in ResponseBean with MyAchievementEnerty data.
     */
    @GET("auth/getExamList")
    Observable<ResponseBean<MyAchievementEnerty>> getExamList();

    /**
     * Java overload of the no-argument getMyQuestionList: this one calls auth/getMyQuestionList
     * with three query values and parses QuestionListEnerty, while the other calls
     * getMyQuestionList without the auth prefix and parses ProjectEnerty; Retrofit handles each
     * overload as a separate method.
     */
    @GET("auth/getMyQuestionList")
    Observable<ResponseBean<QuestionListEnerty>> getMyQuestionList(@Query("type") String type, @Query("type2") String type2, @Query("id") String id);

    //获取章节/模拟题试题列表
    @GET("getQuestionList")
    Observable<ResponseBean<QuestionListEnerty>> getQuestionList(@Query("type") String type, @Query("pageSize") String pageSize);

    /**
     * Parses into the same QuestionListEnerty shape as getQuestionList and getExamHistory.
     */
    @GET("auth/getExam")
    Observable<ResponseBean<QuestionListEnerty>> getExam(@Query("id") String id);

    /**
     * Exam counterpart of getQuestionType12 further down: same id query and same
     * QuestionType12Enerty result, but on the auth/getExamQuestionType12 path.
     */
    @GET("auth/getExamQuestionType12")
    Observable<ResponseBean<QuestionType12Enerty>> getExamQuestionType12(@Query("id") String id);

    /**
     * Exam counterpart of getQuestionType34, again with the same id query and QuestionType34Enerty
     * result on its own path.
     */
    @GET("auth/getExamQuestionType34")
    Observable<ResponseBean<QuestionType34Enerty>> getExamQuestionType34(@Query("id") String id);

    /**
     * If id is null, Retrofit leaves the parameter out of the URL altogether rather than sending
     * an empty value.
     */
    @GET("auth/getExamHistory")
    Observable<ResponseBean<QuestionListEnerty>> getExamHistory(@Query("id") String id);

    /**
     * Both values go in the query string; the reply is only the RegisterEnerty status shape, with
     * no question data.
     */
    @POST("auth/resetQuestionList")
    Observable<RegisterEnerty> resetQuestionList(@Query("type") String type, @Query("id") String id);

    /**
     * The whole answer string is URL-encoded into the query, so any separators inside it reach the
     * server percent-encoded and are decoded back there.
     */
    @POST("auth/uploadExamAnswer")
    Observable<RegisterEnerty> uploadExamAnswer(@Query("id") String id, @Query("answer") String answer);

    /**
     * Reads its count into ProjectPoint, the same type getProjectPoint uses.
     */
    @GET("auth/getMyQuestionCount")
    Observable<ResponseBean<ProjectPoint>> getMyQuestionCount(@Query("type") String type);

    //上传答案
    @POST("auth/uploadAnswer")
    Observable<ResponseBean<UploadAnswerEnerty>> uploadAnswer(@Query("qid") String qId, @Query("answer") String answer);

    /**
     * The Java parameter total is sent under the query name count; the reply is a bare
     * MovieEntity, not wrapped in ResponseBean.
     */
    @GET("top250")
    Observable<MovieEntity> getTopMovies(@Query("start") int start, @Query("count") int total);


    /**
     * Same path and parameters as getTopMovies but declared as ResponseBean of a SubjectsBean
     * list, so the converter reads the same reply into a different shape.
     */
    @GET("top250")
    Observable<ResponseBean<List<MovieEntity.SubjectsBean>>> getTopMovie(@Query("start") int start, @Query("count") int total);

    //问卷模块
    @GET("getProductList")
    Observable<ResponseBean<ProductList>> getProductList(@Query("page") String page, @Query("size") String size);

    //获取临床指南列表
    @GET("getMindMapList")
    Observable<ResponseBean<MindMapListEnerty>> getMindMapList(@Query("pid") String pid);

    //获取用药指导课程列表
    @GET("getVideoList")
    Observable<ResponseBean<VideoListEnerty>> getVideoList(@Query("pid") String pid);

    //获取福利产品详情
    @GET("auth/getProductInfo")
    Observable<ResponseBean<CommodityEnerty>> getProductInfo(@Query("id") String id);


    //文件下载
    @Streaming//大文件时要加不然会OOM
    @GET
    Observable<ResponseBody> downLoadFile(@Url String fileUrl);


    //图片上传
    @POST("uploadAvatar")
    Observable<ResponseBody> upLoadFile(@Query("authCode")String authCode, @Body MultipartBody file);


    /**
     * Overload under user/: id plus a date range sent as plain strings with no format checked
     * here, and a reply wrapped in ResponseBean.
     */
    @POST("user/getBglb")
    Observable<ResponseBean<ReportListEnerty>> getBglb(@Query("id") String id,
                                                       @Query("dateFrom") String dateFrom,
                                                       @Query("dateTo") String dateTo);

    /**
     * Overload under auth/ with seven query values and an unwrapped ReportEnerty reply; any
     * argument passed as null is dropped from the URL by Retrofit, so callers can leave out values
     * such as zyid or zyhm by passing null.
     */
    @POST("auth/getBglb")
    Observable<ReportEnerty> getBglb(@Query("pid") String pid,
                                     @Query("type") String type,
                                     @Query("zyid") String zyid,
                                     @Query("from") String from,
                                     @Query("to") String to,
                                     @Query("brid") String brid,
                                     @Query("zyhm") String zyhm);

    /**
     * Parsed into MzEnerty from the EventBusEnerty package, the same type getZyczjl returns.
     */
    @POST("auth/getMzczjl")
    Observable<MzEnerty> getMzczjl(@Query("pid") String pid,
                                   @Query("brid") String brid,
                                   @Query("from") String from,
                                   @Query("to") String to);

    /**
     * Shares MzfyEnerty with getZyfy; sends pid, brid and a from/to range, all as query values.
     */
    @POST("auth/getMzfy")
    Observable<MzfyEnerty> getMzfy(@Query("pid") String pid,
                                   @Query("brid") String brid,
                                   @Query("from") String from,
                                   @Query("to") String to);

    /**
     * Like getMzczjl but on its own path and with an extra zyid query value.
     */
    @POST("auth/getZyczjl")
    Observable<MzEnerty> getZyczjl(@Query("pid") String pid,
                                   @Query("brid") String brid,
                                   @Query("zyid") String zyid,
                                   @Query("from") String from,
                                   @Query("to") String to);

    /**
     * Unlike getMzfy it sends id and zyid instead of pid and brid, with the same from/to pair.
     */
    @POST("auth/getZyfy")
    Observable<MzfyEnerty> getZyfy(@Query("id") String id,
                                   @Query("zyid") String zyid,
                                   @Query("from") String from,
                                   @Query("to") String to);

    //获取我的订单
    @GET("auth/getTradeList")
    Observable<ResponseBean<MyOrderEnerty>> getTradeList();

    /**
     * Authenticated GET with no parameters; the reply is wrapped in ResponseBean.
     */
    @GET("auth/getClassMsgList")
    Observable<ResponseBean<ClassMsgList>> getClassMsgList();

    //查看APP当前版本
    @POST("getAppVersion")
    Observable<APkEnerty> getAppVersion(@Query("device")String device,@Query("type") String type);

    /**
     * 获取图片列表
     * @param type  类型
     * @return
     */
    @GET("getAppMainImage")
    Observable<ResponseBean<AppMainImageEnerty>> getAppMainImage(@Query("type") int type);

        /**
     * 获取资讯分类
     */
    @GET("getInfoType")
    Observable<ResponseBean<InfoTypeEnerty>> getInfoType();


    /**
     * 获取资讯列表
     * @param titleOrContent
     * @param curPage
     * @param pageSize
     * @return
     */
    @POST("getInfoList")
    Observable<ResponseBean<InfoMationEnerty>> getInfoList(@Query("title") String titleOrContent,
                                                           @Query("curPage") String curPage,
                                                           @Query("pageSize") String pageSize
    );

    /**
     * 修改用户资料
     * @param name
     * @param sex
     * @param birthday
     * @param oldPassword
     * @param newPassword
     * @param sfzh
     * @return
     */
    @FormUrlEncoded
    @POST("auth/editUser")
    Observable<RegisterEnerty> editUser(@Query("name") String name,
                                        @Query("sex") String sex,
                                        @Query("birthday") String birthday,
                                        @Field("oldPassword") String oldPassword,
                                        @Field("newPassword") String newPassword,
                                        @Query("sfzh") String sfzh
    );

    /**
     * 通过已经登录过的账号，直接修改密码
     * @param loginName
     * @param loginPass
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("changePassword")
    Observable<RegisterEnerty> changePassword(@Query("loginName") String loginName,
                                              @Field("loginPass") String loginPass,
                                              @Query("code") String code
    );

    /**
      *   获取视频问卷接口
      *   项目ID
    * */
    @GET("getShortVideoList")
    Observable<ResponseBean<ShortVideoListEnerty>> getShortVideoList(@Query("pid")String pid,
                                                                     @Query("page") String page,
                                                                     @Query("size") String size

    );
    /**
     * 获取问卷信息
     */
    @GET("auth/getQuestionType12")
    Observable<ResponseBean<QuestionType12Enerty>> getQuestionType12(@Query("id") String qId);

    /**
     *  获取我的公告消息
     */

    @POST("auth/getNoticeList")
    Observable<ResponseBean<MessageEnerty>> getNoticeList(@Query("curPage") int curPage,
                                                          @Query("pageSize") int pageSize

    );

    /**
     *  获取问卷信息
     */
    @GET("auth/getQuestionType34")
    Observable<ResponseBean<QuestionType34Enerty>> getQuestionType34(@Query("id") String qId);
    /**
     * Same path and id as getQuestionType34 but parsed straight into TestResultEnerty without the
     * ResponseBean wrapper.
     */
    @GET("auth/getQuestionType34")
    Observable<TestResultEnerty> test(@Query("id") String qId);


    /**
     * 获取VOD视频PlayAuth
     */
    @GET("auth/getVodPlayAuth")
    Observable<ResponseBean<TestVodEnerty>> testVod(@Query("vodid") String vodid,
                                                    @Query("type") String type,
                                                    @Query("id") String id

    );

    /**
     * 星标问题
     */

    @POST("auth/starQuestion")
    Observable<RegisterEnerty> starQuestion(@Query("qid") String qid);

    /**
     *  消息删除
     */

    @POST("auth/delNotice")
    Observable<RegisterEnerty> delNotice(@Query("id") String id);

    /**
     *  反对意见
     */

    @POST("auth/reportQuestion")
    Observable<RegisterEnerty> reportQuestion(@Query("qid") String qid,
                                                @Query("answer")String answer,
                                                @Query("remark")String remark);
    /**
     *  消息免打扰
     */
    @POST("auth/noticeQuestion")
    Observable<RegisterEnerty> noticeQuestion(@Query("qid") String qid,
                                              @Query("notice")String notice);

    /**
     *  获取解读
     * @param id
     * @param type
     * @return
     */
    @POST("auth/getPayParm")
    Observable<AliPayEnerty> getPayParmAli(@Query("id") String id,
                                        @Query("type")String type,
                                        @Query("name")String name,
                                        @Query("phone")String phone,
                                        @Query("address")String address,
                                        @Query("payType")String payType);

    /**
     *  获取解读(微信)
     * @param id
     * @param type
     * @return
     */
    @POST("auth/getPayParm")
    Observable<WechatEnerty> getPayParmWechat(@Query("id") String id,
                                           @Query("type")String type,
                                           @Query("name")String name,
                                           @Query("phone")String phone,
                                           @Query("address")String address,
                                           @Query("payType")String payType
    );
    /**
     *  获取支付结果
     * @param qid
     * @return
     */
    @POST("auth/getPayResult")
    Observable<PayResultEnerty> getPayResult(@Query("orderId") String orderId);

    /**
     * Authenticated GET keyed by id; the ResponseBean wraps VideoInfoEnerty.
     */
    @GET("auth/getVideoInfo")
    Observable<ResponseBean<VideoInfoEnerty>> getVideoInfo(@Query("id") String id);
}
