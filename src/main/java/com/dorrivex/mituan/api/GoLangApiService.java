/*
 * Declares the endpoints under the mall-mallgoods and platform-account paths as a Retrofit
 * interface. Every method posts to a relative path taken from HostUrl and yields an RxJava
 * Observable of a BaseBean that wraps the parsed reply. Callers pass request fields in a Map, and
 * Retrofit serializes it as the body through whatever converter its instance carries. Methods
 * without a @Body post with no body. Retrofit's RxJava adapter sends the request only when the
 * Observable is subscribed, and it sends a fresh request for each subscription.
 */
package com.dorrivex.mituan.api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorrivex.baselibrary.base.BaseBean;
import com.dorrivex.mituan.bean.BindNoticeBean;
import com.dorrivex.mituan.bean.BindResultBean;
import com.dorrivex.mituan.bean.ChildBean;
import com.dorrivex.mituan.bean.DiscoverBean;
import com.dorrivex.mituan.bean.FamilyBean;
import com.dorrivex.mituan.bean.FamliyBookDetailBean;
import com.dorrivex.mituan.bean.FamliyListBean;
import com.dorrivex.mituan.bean.NFCBean;
import com.dorrivex.mituan.bean.PageBean;
import com.dorrivex.mituan.bean.ProductBean;
import com.dorrivex.mituan.bean.ProductCardBean;
import com.dorrivex.mituan.bean.ResultBean;
import com.dorrivex.mituan.bean.YouZanToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface GoLangApiService {
    // 获取友赞Token
    @POST(HostUrl.URL_YOUZAN_TOKEN)
    Observable<BaseBean<YouZanToken>> youzanToken();

    // 用户绑定商品
    @POST(HostUrl.URL_BIND_FAMLIY)
    Observable<BaseBean<BindResultBean>> bindGoods(@Body Map<String, Object> map);

    // 获取商品详细信息
    @POST(HostUrl.URL_FAMLIY_BOOK_DETAIL)
    Observable<BaseBean<FamliyBookDetailBean>> famliyBookDetail(@Body Map<String, Object> map);

    // 获取当前家庭绑定的所有商品信息
    @POST(HostUrl.URL_ALL_USER_GOODS)
    Observable<BaseBean<PageBean<ProductBean>>> allUserGoods(@Body Map<String, Integer> map);

    // 获取用户已激活商品溯源信息
    @POST(HostUrl.URL_USER_GOODS_UPDATE_CONTENT)
    Observable<BaseBean<ProductBean>> userGoodsUpdate(@Body Map<String, Integer> map);

    // apiv2发现页接口
    @POST(HostUrl.URL_DISCOVER_PAGE)
    Observable<BaseBean<DiscoverBean>> getDiscoverData(@Body Map<String, Object> map);

    // 获取商品最近使用情况
    @POST(HostUrl.URL_RECENT_USEINFO)
    Observable<BaseBean<List<ProductBean>>> recentUseInfo();

    //获取溯源页子系统可用的多梯方商品列表
    @POST(HostUrl.URL_CHILD_SELECT_MTFP_LIST)
    Observable<BaseBean<List<ProductCardBean>>> childMtfpList(@Body Map<String, Object> map);

    //儿童端绑定多梯方
    @POST(HostUrl.URL_CHILD_BIND_MTF)
    Observable<BaseBean<ResultBean>> childBindMtf(@Body Map<String, Object> map);

    //获取我的最新通知
    @POST(HostUrl.URL_BIND_NOTICE_LIST)
    Observable<BaseBean<List<BindNoticeBean>>> bindNoticeList();

    //已读绑定eid通知
    @POST(HostUrl.URL_BIND_NOTICE_READ)
    Observable<BaseBean<String>> bindNoticeRead(@Body Map<String, Object> map);

    //获取未绑定的商品
    @POST(HostUrl.URL_NOT_BIND_LIST)
    Observable<BaseBean<List<ProductBean>>> notBindList();

    //获取当前在使用的商品
    @POST(HostUrl.URL_CURR_USEINFO)
    Observable<BaseBean<List<ProductBean>>> currUseInfo(@Body Map<String, Object> map);

    //查询可下载最新多梯方版本
    @POST(HostUrl.URL_DOWNLOAD_MTFP)
    Observable<BaseBean<ResultBean<ProductCardBean>>> downMTFP(@Body Map<String, Object> map);


    //解析手机NFC读取的电子耳标信息
    @POST(HostUrl.URL_GET_NFC_DETAIL)
    Observable<BaseBean<NFCBean>> getNfcDetail(@Body Map<String, Object> map);

    //更新多梯方
    @POST(HostUrl.URL_UPDATE_MTFP)
    Observable<BaseBean<ResultBean<ProductCardBean>>> updateMTFP(@Body Map<String, Object> map);

    //app获取使用过的商品信息列表
    @POST(HostUrl.URL_USER_GOODS)
    Observable<BaseBean<List<ProductBean>>> useGoods();

    //查询可用的商品
    @POST(HostUrl.URL_MALL_GOODS_LIST)
    Observable<BaseBean<PageBean<ProductBean>>> mallGoodsList(@Body Map<String, Integer> map);

    //查询推荐的商品
    @POST(HostUrl.URL_RECOMMEND_GOODS_LIST)
    Observable<BaseBean<List<ProductBean>>> recommendGoodsList();

    //查询未激活的商品
    @POST(HostUrl.URL_NOT_ACTIVE_LSIT)
    Observable<BaseBean<List<ProductBean>>> notActiveList();

    //商品激活
    @POST(HostUrl.URL_ACTIVE_GOODS)
    Observable<BaseBean<ProductBean>> activeGoods(@Body Map<String, Object> map);

    //设备获取家庭信息，供设备端SDK使用
    @POST(HostUrl.URL_GET_FAMILYS)
    Observable<BaseBean<FamilyBean>> getFamliyById(@Body Map<String, Object> map);

    //设备获取家庭信息，供设备端SDK使用
    @POST(HostUrl.URL_GET_FAMILYS)
    Observable<BaseBean<FamliyListBean>> getFamliyList(@Body Map<String, Object> map);

    //获取家庭成员
    @POST(HostUrl.URL_GET_MAIN_FAMILY)
    Observable<BaseBean<List<ChildBean>>> getMainFamliyMemble();

}
