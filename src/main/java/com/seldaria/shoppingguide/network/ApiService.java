/*
 * Every method calls the same relative path "api" under the base url that ApiClient resolves, so
 * only the parameter map decides what the server answers. Gson parses each body into the declared
 * type, and RxJava emits it once the Observable is subscribed. The favourites and flash-sale
 * presenters call getGoodsList with "favorite/list" and "ddq/goods", and postState with
 * "favorite/delete".
 */
package com.seldaria.shoppingguide.network;

import com.dtk.lib_base.entity.IntentDataBean;
import com.seldaria.shoppingguide.model.NormGoodsBean;
import com.seldaria.shoppingguide.model.RushBuyRoundBean;
import com.seldaria.shoppingguide.model.db.Goods_Search_Hot_New;
import com.seldaria.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.seldaria.shoppingguide.page.index.nine.bean.NineNewListDataBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every route is one endpoint; the "r" parameter names the route.
 */
public interface ApiService {

    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearchList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<IntentDataBean>> getIntentData(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<Integer>> getState(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<List<RushBuyRoundBean>>> getRoundList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<BaseResult<List<NineNewListDataBean>>> getModuleList(@QueryMap Map<String, String> params);

    /**
     * Sends the map as form fields in the request body, where the GET methods put it in the query
     * string.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<Integer>> postState(@FieldMap Map<String, String> params);
}
