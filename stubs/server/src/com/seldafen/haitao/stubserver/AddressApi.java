// Stand-in for the app's server: the user's shipping addresses (data.json's "addresses"; a deleted
// one stays, marked, for the orders that name it), the default one, the address check of checkout
// and the area list of the picker (data.json's "areas").
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class AddressApi {

    private final Store store;
    private int nextId = 1;

    AddressApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Api> routes) {
        routes.put("ucenter/address/user/find.htm", this::find);
        routes.put("ucenter/address/user/save.htm", r -> save(r, new JSONObject(true)));
        routes.put("ucenter/address/user/update.htm", r -> save(r, address(r.needUser(), r.param("id"))));
        routes.put("ucenter/address/user/delete.htm", this::delete);
        routes.put("ucenter/address/user/default.htm", this::setDefault);
        routes.put("ucenter/address/verify.htm", this::verify);
        routes.put("ucenter/address/area.htm", r -> {
            JSONObject citys = new JSONObject(true);
            citys.put("version", "1.1.0");
            citys.put("data", store.list("areas"));
            return citys;
        });
    }

    /** The user's addresses that are not deleted. */
    private JSONArray addresses(JSONObject user) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < store.list("addresses").size(); i++) {
            JSONObject address = store.list("addresses").getJSONObject(i);
            if (user.getString("userId").equals(address.getString("userId")) && !address.getBooleanValue("deleted")) {
                list.add(address);
            }
        }
        return list;
    }

    private JSONObject address(JSONObject user, String id) throws StubServer.ApiError {
        for (Object address : addresses(user)) {
            if (((JSONObject) address).getString("id").equals(id)) return (JSONObject) address;
        }
        throw new StubServer.ApiError("40000008", "地址不存在");
    }

    /** MOrderAddressEntity: the address with receiveAddress as "province-city-district-detail". */
    static JSONObject entity(Store store, JSONObject address) {
        if (address == null) return null;
        JSONObject entity = new JSONObject(true);
        entity.putAll(address);
        entity.remove("userId");
        entity.remove("deleted");
        StringBuilder receive = new StringBuilder();
        for (String key : new String[]{"provinceId", "cityId", "districtId"}) {
            JSONObject area = store.find("areas", address.getString(key));
            if (area != null) receive.append(area.getString("name")).append('-');
        }
        entity.put("receiveAddress", receive + address.getString("detailAddress"));
        return entity;
    }

    /** MShippingAddr.requestFindShippingAddr: all the user's addresses, or the one asked. */
    private Object find(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONArray list = new JSONArray();
        for (Object address : addresses(user)) {
            if (r.param("addressId") == null || ((JSONObject) address).getString("id").equals(r.param("addressId"))) {
                list.add(entity(store, (JSONObject) address));
            }
        }
        return list;
    }

    /** EditAddressActivity: a new address (its id) or the one of the "id" changed. */
    private Object save(StubServer.Request r, JSONObject address) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        String[][] required = {{"userName", "收货人"}, {"mobile", "手机号"}, {"provinceId", "省市区"}, {"cityId", "省市区"},
                {"districtId", "省市区"}, {"detailAddress", "详细地址"}, {"idCard", "身份证号"}};
        for (String[] field : required) {
            String value = r.param(field[0]);
            if (value == null || value.trim().isEmpty()) throw new StubServer.ApiError("40000006", field[1] + "不能为空");
        }
        JSONObject district = store.find("areas", r.param("districtId"));
        if (district == null || !r.param("cityId").equals(district.getString("parent_id"))) {
            throw new StubServer.ApiError("40000007", "省市区不正确");
        }
        for (String key : new String[]{"userName", "mobile", "provinceId", "cityId", "districtId", "townId", "detailAddress", "idCard", "idcardFrontImage", "idcardBackImage"}) {
            address.put(key, r.param(key));
        }
        if (!address.containsKey("id")) {
            address.put("id", "n" + nextId++);
            address.put("userId", user.getString("userId"));
            address.put("isDefault", addresses(user).isEmpty() ? "1" : "0");
            store.list("addresses").add(address);
        }
        return address.getString("id");
    }

    private Object delete(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject address = address(user, r.param("deliveryId"));
        address.put("deleted", true);
        JSONArray left = addresses(user);
        if ("1".equals(address.getString("isDefault")) && !left.isEmpty()) left.getJSONObject(0).put("isDefault", "1");
        address.put("isDefault", "0");
        return "";
    }

    private Object setDefault(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject chosen = address(user, r.param("addressId"));
        for (Object address : addresses(user)) {
            ((JSONObject) address).put("isDefault", address == chosen ? "1" : "0");
        }
        return "";
    }

    /** ShopAddressView: whether customs can clear goods to the address; 50000005 when it is unknown. */
    private Object verify(StubServer.Request r) throws StubServer.ApiError {
        JSONObject user = r.needUser();
        JSONObject address = null;
        for (int i = 0; i < store.list("addresses").size(); i++) {
            JSONObject a = store.list("addresses").getJSONObject(i);
            if (a.getString("id").equals(r.param("addressId")) && user.getString("userId").equals(a.getString("userId"))) address = a;
        }
        if (address == null) throw new StubServer.ApiError("50000005", "地址不存在");
        JSONObject result = new JSONObject(true);
        String idCard = address.getString("idCard");
        if (idCard == null || idCard.length() != 18) result.put("promptCopy", "海关清关需要收件人的18位身份证号");
        return result;
    }
}
