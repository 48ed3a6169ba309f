package com.dorrivex.mituan.api;

import c.c.a_2;
import c.c.o;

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

import io.a.h_2;

import java.util.List;
import java.util.Map;

/**
 * Every endpoint path here has to be a compile-time constant, because annotation values accept
 * only constant expressions. That is why each path comes from a HostUrl field rather than being
 * built at run time. Bodies typed Map<String, Integer> (allUserGoods, userGoodsUpdate,
 * mallGoodsList) can carry only integer values, so sending a string or boolean field there means
 * widening the map type. Methods without a map parameter take no body argument. The response type
 * is fixed per method. getFamliyById and getFamliyList share one path, so the same reply is parsed
 * into FamilyBean by one and FamliyListBean by the other.
 */
public interface GoLangApiService {
    // 获取友赞Token
    @o(a = HostUrl.URL_YOUZAN_TOKEN)
    h_2<BaseBean<YouZanToken>> youzanToken();

    // 用户绑定商品
    @o(a = HostUrl.URL_BIND_FAMLIY)
    h_2<BaseBean<BindResultBean>> bindGoods(@a_2 Map<String, Object> map);

    // 获取商品详细信息
    @o(a = HostUrl.URL_FAMLIY_BOOK_DETAIL)
    h_2<BaseBean<FamliyBookDetailBean>> famliyBookDetail(@a_2 Map<String, Object> map);

    // 获取当前家庭绑定的所有商品信息
    @o(a = HostUrl.URL_ALL_USER_GOODS)
    h_2<BaseBean<PageBean<ProductBean>>> allUserGoods(@a_2 Map<String, Integer> map);

    // 获取用户已激活商品溯源信息
    @o(a = HostUrl.URL_USER_GOODS_UPDATE_CONTENT)
    h_2<BaseBean<ProductBean>> userGoodsUpdate(@a_2 Map<String, Integer> map);

    // apiv2发现页接口
    @o(a = HostUrl.URL_DISCOVER_PAGE)
    h_2<BaseBean<DiscoverBean>> getDiscoverData(@a_2 Map<String, Object> map);

    // 获取商品最近使用情况
    @o(a = HostUrl.URL_RECENT_USEINFO)
    h_2<BaseBean<List<ProductBean>>> recentUseInfo();

    //获取溯源页子系统可用的多梯方商品列表
    @o(a = HostUrl.URL_CHILD_SELECT_MTFP_LIST)
    h_2<BaseBean<List<ProductCardBean>>> childMtfpList(@a_2 Map<String, Object> map);

    //儿童端绑定多梯方
    @o(a = HostUrl.URL_CHILD_BIND_MTF)
    h_2<BaseBean<ResultBean>> childBindMtf(@a_2 Map<String, Object> map);

    //获取我的最新通知
    @o(a = HostUrl.URL_BIND_NOTICE_LIST)
    h_2<BaseBean<List<BindNoticeBean>>> bindNoticeList();

    //已读绑定eid通知
    @o(a = HostUrl.URL_BIND_NOTICE_READ)
    h_2<BaseBean<String>> bindNoticeRead(@a_2 Map<String, Object> map);

    //获取未绑定的商品
    @o(a = HostUrl.URL_NOT_BIND_LIST)
    h_2<BaseBean<List<ProductBean>>> notBindList();

    //获取当前在使用的商品
    @o(a = HostUrl.URL_CURR_USEINFO)
    h_2<BaseBean<List<ProductBean>>> currUseInfo(@a_2 Map<String, Object> map);

    //查询可下载最新多梯方版本
    @o(a = HostUrl.URL_DOWNLOAD_MTFP)
    h_2<BaseBean<ResultBean<ProductCardBean>>> downMTFP(@a_2 Map<String, Object> map);


    //解析手机NFC读取的电子耳标信息
    @o(a = HostUrl.URL_GET_NFC_DETAIL)
    h_2<BaseBean<NFCBean>> getNfcDetail(@a_2 Map<String, Object> map);

    //更新多梯方
    @o(a = HostUrl.URL_UPDATE_MTFP)
    h_2<BaseBean<ResultBean<ProductCardBean>>> updateMTFP(@a_2 Map<String, Object> map);

    //app获取使用过的商品信息列表
    @o(a = HostUrl.URL_USER_GOODS)
    h_2<BaseBean<List<ProductBean>>> useGoods();

    //查询可用的商品
    @o(a = HostUrl.URL_MALL_GOODS_LIST)
    h_2<BaseBean<PageBean<ProductBean>>> mallGoodsList(@a_2 Map<String, Integer> map);

    //查询推荐的商品
    @o(a = HostUrl.URL_RECOMMEND_GOODS_LIST)
    h_2<BaseBean<List<ProductBean>>> recommendGoodsList();

    //查询未激活的商品
    @o(a = HostUrl.URL_NOT_ACTIVE_LSIT)
    h_2<BaseBean<List<ProductBean>>> notActiveList();

    //商品激活
    @o(a = HostUrl.URL_ACTIVE_GOODS)
    h_2<BaseBean<ProductBean>> activeGoods(@a_2 Map<String, Object> map);

    //设备获取家庭信息，供设备端SDK使用
    @o(a = HostUrl.URL_GET_FAMILYS)
    h_2<BaseBean<FamilyBean>> getFamliyById(@a_2 Map<String, Object> map);

    //设备获取家庭信息，供设备端SDK使用
    @o(a = HostUrl.URL_GET_FAMILYS)
    h_2<BaseBean<FamliyListBean>> getFamliyList(@a_2 Map<String, Object> map);

    //获取家庭成员
    @o(a = HostUrl.URL_GET_MAIN_FAMILY)
    h_2<BaseBean<List<ChildBean>>> getMainFamliyMemble();

}
