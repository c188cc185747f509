package com.lorlezo.pipelin.Network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lorlezo.pipelin.Activity.Akt.InfoContractCorporate;
import com.lorlezo.pipelin.Cache.MySingleton;
import com.lorlezo.pipelin.JsonParse.JSONParsable;
import com.lorlezo.pipelin.JsonParse.JSONParse;
import com.lorlezo.pipelin.List.ActionList;
import com.lorlezo.pipelin.List.Aimag;
import com.lorlezo.pipelin.List.ChildInfo;
import com.lorlezo.pipelin.List.CompanyID;
import com.lorlezo.pipelin.List.ComplaintModel;
import com.lorlezo.pipelin.List.CorprateList;
import com.lorlezo.pipelin.List.Khoroo;
import com.lorlezo.pipelin.List.ListInterest;
import com.lorlezo.pipelin.List.ListInterestNow;
import com.lorlezo.pipelin.List.LoginList;
import com.lorlezo.pipelin.List.MeetingList;
import com.lorlezo.pipelin.List.NumberSearchResult;
import com.lorlezo.pipelin.List.PackageList;
import com.lorlezo.pipelin.List.Prefix;
import com.lorlezo.pipelin.List.ResultItem;
import com.lorlezo.pipelin.List.SkymediaInfo;
import com.lorlezo.pipelin.List.SkymediaList;
import com.lorlezo.pipelin.List.SkymediaMap;
import com.lorlezo.pipelin.List.SkymediaMapDiscrict;
import com.lorlezo.pipelin.List.SkymediaMapKhoroo;
import com.lorlezo.pipelin.List.LorlezoInfo;
import com.lorlezo.pipelin.List.LorlezoNumberList;
import com.lorlezo.pipelin.List.Sum;
import com.lorlezo.pipelin.List.TypeList;
import com.lorlezo.pipelin.List.TypeList1;
import com.lorlezo.pipelin.List.TypeList2;
import com.lorlezo.pipelin.List.isSkymedia.BairList;
import com.lorlezo.pipelin.List.isSkymedia.BuildingList;
import com.lorlezo.pipelin.List.isSkymedia.ContractInfo;
import com.lorlezo.pipelin.List.isSkymedia.DistrictList;
import com.lorlezo.pipelin.List.isSkymedia.KhorooList;
import com.lorlezo.pipelin.List.isSkymedia.NoteList;
import com.lorlezo.pipelin.List.isSkymedia.OrderResult;
import com.lorlezo.pipelin.List.isSkymedia.OrtsList;
import com.lorlezo.pipelin.List.isSkymedia.OrtsListStatus;
import com.lorlezo.pipelin.List.isSkymedia.ServiceList;
import com.lorlezo.pipelin.List.isSkymedia.SkymediaPromotion;
import com.lorlezo.pipelin.List.isSkymedia.StaffTypeList;
import com.lorlezo.pipelin.List.isSkymedia.StateList;
import com.lorlezo.pipelin.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkyRequest {
    /**
     * Context kept for sendRequest and getAppVersion, which take no context argument. It is set by
     * init only on its first run and by setContext at any time, so it holds whichever context was
     * assigned last.
     */
    private static Context context;
    /**
     * The one queue every request method adds to. Only init creates it. Methods that queue without
     * calling init first (getNumbersList, the three getSkymediaMap methods and getPackageList)
     * therefore depend on some earlier call having created it; otherwise requestQueue.add throws
     * on null.
     */
    private static RequestQueue requestQueue;
    /**
     * Prefix for the login, search, company, meeting, address and interest endpoints. Those
     * methods build their url before calling init, so each one fills this field from the same
     * resource when it is still null; a first init then writes the same text again.
     */
    private static String base;
    /**
     * Prefix for the district, building, orts, note, service and contract endpoints, filled the
     * same lazy way as base. Nothing here writes a different value into either prefix once it is
     * set.
     */
    private static String base_url;
    private static String skymediaBaseUrl;
    private static String skymediaBaseUrlPromo;

    public static Context getContext() {
        return context;
    }

    /**
     * Replaces the stored context without touching the queue. sendRequest's connectivity check and
     * cache lookup and getAppVersion all read whatever context was set last.
     */
    public static void setContext(Context context) {
        SkyRequest.context = context;
    }

    /**
     * Runs its body only while requestQueue is null. The first caller's context therefore decides
     * base, base_url, the stored context and the queue's own context, and later calls with other
     * contexts change none of them. Every public method that calls it depends on requestQueue
     * being non-null by the time it reaches requestQueue.add.
     */
    public static void init(Context context) {
        if (requestQueue == null) {
            // Both prefixes are read here on the first run. The lazy fills in the request methods
            // read the same resources, so whichever path runs first, the url text is identical.
            base = context.getResources().getString(R.string.base);
            base_url = context.getResources().getString(R.string.base_url);
            setContext(context);
            // Volley.newRequestQueue builds the queue with the library's disk cache and network
            // stack. Responses from it are delivered on the main thread, which is where every
            // listener in this class runs.
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
        }
    }

    /**
     * Stops the queue's dispatchers but leaves requestQueue set. A later init therefore sees a
     * non-null queue and returns without creating or starting another one, and requests added
     * after this point are not dispatched.
     */
    public static void dispose() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Looks up a customer by registration number at its own address (cvbs_url) rather than on base or base_url.
     * Success requires a customer object carrying a real CUST_CODE, which is then parsed into
     * ChildInfo.
     */
    public static void getCVBS(SkyRequestEvent<ChildInfo> skyRequestEvent, Context context, String reg_num) {
        // init runs first only so that requestQueue exists for the add at the end; the url itself
        // comes straight from a resource and needs no prefix.
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // The cast needs a JSONObject. A String or array result throws
                    // ClassCastException, and a null result throws at the toString in the print
                    // below; both end in the catch as a parse error.
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("xyp resultObject: " + resultObject.toString());

                    JSONParse jsonParse = new JSONParse();
                    if (resultObject != null) {
                        JSONObject jsonObject = new JSONObject();

                        // Requires a 'customer' object. If it or CUST_CODE is missing,
                        // getJSONObject or getString throws and the catch reports a parse error. A
                        // CUST_CODE of JSON null comes back from getString as the text null, which
                        // is what this comparison rejects. Example:
                        // {"customer":{"CUST_CODE":"A1"}} succeeds,
                        // {"customer":{"CUST_CODE":null}} fails.
                        if (!resultObject.getJSONObject("customer").getString("CUST_CODE").equals("null")) {
                            // Only the nested customer object goes to convertJsonToChildInfo, not
                            // the whole response, so any fields the converter needs must sit
                            // inside 'customer'.
                            skyRequestEvent.onSuccess(jsonParse.convertJsonToChildInfo(resultObject.getJSONObject("customer")));
                        } else {
                            skyRequestEvent.onError(SkyRequestError.parseError());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("spin: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }

            }

        };
        // Every VolleyError reaches the caller as the same parse error as a malformed body, so
        // timeouts, connection failures and error responses cannot be told apart from bad JSON.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("spin: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        // The address is its own resource (cvbs_url), so changing the base or base_url resources does
        // not move this call.
        NetworkRequest request = new NetworkRequest(Request.Method.GET, context.getResources().getString(R.string.cvbs_url), null, listener, errorListener);
        request.setShouldCache(false);
        // Sets one attempt of up to 60000 ms with no retries, which is longer than the 25000 ms
        // that most other calls here allow.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("register",reg_num);
        requestQueue.add(request);
    }



    /**
     * Posts username, password and device to base + login_url and builds a LoginList from the
     * response. Success is keyed on an integer 'success' field rather than on 'code' as in the
     * rest of the base group.
     */
    public static void getLogin(SkyRequestEvent<LoginList> skyRequestEvent, Context context, String username,
                                String password, String device) {
        // base is needed before init runs, because the url is built on the next line. On the very
        // first call it is filled here, and init then assigns the same resource text again.
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.login_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    // NetworkResponse can hold a String result. This method needs a JSONObject, so
                    // a String is reported as a parse error here, before the cast below would
                    // throw.
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();

                    JSONParse jsonParse = new JSONParse();
                    // isNull is true both when 'success' is missing and when it is JSON null, and
                    // both give a parse error. Example: {"success":0,"message":"m"} gives
                    // SkyRequestError(0, "m", 3), while {"success":1,...} is converted.
                    if (!resultObject.isNull("success")) {
                        if (resultObject.getInt("success") == 1) {
                            // The whole response object, not a nested field, goes to convertLogin.
                            // Any keys it reads must sit at the top level beside 'success'.
                            skyRequestEvent.onSuccess(jsonParse.convertLogin(resultObject));
                        } else {
                            // On failure, a missing 'message' makes getString throw, and the
                            // caller gets a parse error instead of the server's code.
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("success"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        // Each attempt has 25000 ms and there are no retries, so a slow login fails after one try
        // instead of being posted a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("username", username);
        request.addParameter("password", password);
        request.addParameter("device", device);

        requestQueue.add(request);
    }

    /**
     * Sends searchValue to base + search_url and turns each element of the 'result' array into a
     * CorprateList.
     */
    public static void getSearch(SkyRequestEvent<ArrayList<CorprateList>> skyRequestEvent, Context context, String searchvalue) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.search_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();

                    JSONParse jsonParse = new JSONParse();
                    // Success is code 200. An empty 'result' array yields onSuccess(null), not an
                    // empty list. Example: {"code":200,"result":[]} delivers null, and
                    // {"code":200,"result":[{..},{..}]} delivers a two-element list.
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            if (resultObject.getJSONArray("result").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<CorprateList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("result");
                                // Elements are converted in server order. A single non-object
                                // element makes getJSONObject throw, and the whole call then fails
                                // as a parse error rather than skipping that entry.
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertCorprateList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            // For a non-200 code the error carries the server's code and message.
                            // If 'message' is absent, getString throws and a parse error is
                            // reported instead.
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("searchValue", searchvalue);
        requestQueue.add(request);
    }

    /**
     * Same flow as getSearch against meeting_list_url. companyid and userid go out as companyId
     * and userId, and each 'meeting_list' element is converted with convertMeetingList.
     */
    public static void getMeetingList(SkyRequestEvent<ArrayList<MeetingList>> skyRequestEvent, Context context, String companyid, String userid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.meeting_list_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("meetingList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            // A missing 'meeting_list' key throws in getJSONArray and becomes a
                            // parse error. A present but empty array counts as success and
                            // delivers null.
                            if (resultObject.getJSONArray("meeting_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<MeetingList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("meeting_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertMeetingList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyId", companyid);
        request.addParameter("userId", userid);
        requestQueue.add(request);
    }

    /**
     * Fetches one page of companies for a category. companytag goes out as categoryId, the page
     * number as page, and the page size is fixed at 20. Example: companytag 3 and page 2 send
     * categoryId=3, page=2, limit=20. Each 'company_list' element is parsed by
     * convertCorprateList.
     */
    public static void getCorprateList(SkyRequestEvent<ArrayList<CorprateList>> skyRequestEvent, Context context, int companytag, String userid, int page) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.list_corprate_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            // An empty 'company_list' delivers null rather than an empty list, so
                            // a caller paging forward sees null, not a zero-length page.
                            if (resultObject.getJSONArray("company_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<CorprateList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("company_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertCorprateList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The int arguments become decimal text by concatenation with the empty string. The limit
        // is the fixed text "20", so the page size can only be changed here.
        request.addParameter("categoryId", "" + companytag);
        request.addParameter("userId", userid);
        request.addParameter("page", "" + page);
        request.addParameter("limit", "20");
        requestQueue.add(request);
    }

    /**
     * Looks up companies by companyId at company_id_url. 'company' is read as an array, so a
     * single match still arrives as a one-element list. If 'company' comes back as an object,
     * getJSONArray throws and the caller gets a parse error.
     */
    public static void getCompayID(SkyRequestEvent<ArrayList<CorprateList>> skyRequestEvent, Context context, String companyid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.company_id_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            if (resultObject.getJSONArray("company").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<CorprateList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("company");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertCorprateList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyId", companyid);
        requestQueue.add(request);
    }

    /**
     * Posts a new company record to base + add_corprate_url. Only code 201 counts as success, and
     * onSuccess receives that code as the text "201". A 200 response is therefore reported as an
     * error carrying code 200 and the server's message.
     */
    public static void getNewCorprate(SkyRequestEvent<String> skyRequestEvent, Context context,String dedicatedEngineer,
                                      String registerid, int companytype,int companyContract, String companyname, String phone, String serviceregid,
                                      String employeetype, String operations, String email, String address, String lat, String lng,
                                      String owner, String ownerphone, String accountantname, String accountantphone, int districtId,
                                      int khorooId,String promotion,String other,int aimagID) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.add_corprate_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("AddCorprateSuccess = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        // The value delivered on success is the status code itself, read back with
                        // getString; no identifier of the new company is read from the body.
                        if (resultObject.getInt("code") == 201) {
                            skyRequestEvent.onSuccess(resultObject.getString("code"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        // The request is created with a null body argument, and every field is added as a
        // parameter afterwards; NetworkRequest decides how parameters travel for a POST.
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Several keys differ from the argument names: registerid goes as regUserId, serviceregid
        // as companyRegister, employeetype as companyWorkers, operations as operation, owner as
        // companyDirector, ownerphone as directorPhone, address as companyAddress and phone as
        // companyPhone.
        request.addParameter("companyName", companyname);
        request.addParameter("regUserId", registerid);
        // The int fields companyType, companyContract, districtId, aimagId and khorooId are always
        // sent as decimal text. A value of 0, for example, goes out as "0" rather than being
        // omitted.
        request.addParameter("companyType", "" + companytype);
        request.addParameter("companyContract", "" + companyContract);
        request.addParameter("companyPhone", phone);
        request.addParameter("companyRegister", serviceregid);
        request.addParameter("companyWorkers", employeetype);
        request.addParameter("operation", operations);
        request.addParameter("email", email);
        request.addParameter("companyAddress", address);
        request.addParameter("lat", lat);
        request.addParameter("lng", lng);
        request.addParameter("companyDirector", owner);
        request.addParameter("directorPhone", ownerphone);
        request.addParameter("accountantName", accountantname);
        request.addParameter("accountantPhone", accountantphone);
        request.addParameter("districtId", "" + districtId);
        request.addParameter("aimagId", "" + aimagID);
        request.addParameter("khorooId", "" + khorooId);
        request.addParameter("promotion", promotion);
        request.addParameter("other", other);
        request.addParameter("dedicatedEngineer", dedicatedEngineer);
        System.out.println("request = " + request);

        requestQueue.add(request);
    }

    /**
     * Fetches the list of operations from action_list_url with no parameters. Unlike the other
     * list calls in the base group, an empty 'operations' array is delivered as an empty list, not
     * null.
     */
    public static void getActionList(SkyRequestEvent<ArrayList<ActionList>> skyRequestEvent, Context context) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.action_list_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("AddCorprateSuccess = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        // A code 200 response without an 'operations' array throws in getJSONArray
                        // and ends as a parse error.
                        if (resultObject.getInt("code") == 200) {
                            ArrayList<ActionList> list = new ArrayList<>();
                            JSONArray jsonArray = resultObject.getJSONArray("operations");
                            for (int i = 0; i < jsonArray.length(); i++)
                                list.add(jsonParse.convertToActionList(jsonArray.getJSONObject(i)));
                            skyRequestEvent.onSuccess(list);
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Posts a new meeting for a company to add_meeting_url. As with getNewCorprate, only code 201
     * is success, and onSuccess receives "201".
     */
    public static void getNewMeeting(SkyRequestEvent<String> skyRequestEvent, Context context, String companyid,
                                     String regid, String meetingdate, String enddate, String employeecount,
                                     String phone, String presentationcount, String meetingitem, String problem,
                                     String currentservice, String serviceuse, String mobileservice, String mobileserviceenddate, String interestedServiceTypes) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.add_meeting_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("AddCorprateSuccess = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        // Example: {"code":201} delivers "201", while {"code":200,"message":"m"}
                        // is reported as SkyRequestError(200, "m", 3).
                        if (resultObject.getInt("code") == 201) {
                            skyRequestEvent.onSuccess(resultObject.getString("code"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Several keys differ from the argument names: regid goes as regUser, employeecount as
        // companyEmployee, phone as employeeAppointment, presentationcount as numberPresented,
        // serviceuse as hasInterestedOurServices, meetingdate as nextMeetingDate, enddate as
        // currentServiceEndDate, meetingitem as meetingSummary and problem as companyNeeds.
        request.addParameter("companyId", companyid);
        request.addParameter("regUser", regid);
        request.addParameter("companyEmployee", employeecount);
        request.addParameter("employeeAppointment", phone);
        request.addParameter("numberPresented", presentationcount);
        request.addParameter("hasInterestedOurServices", serviceuse);
        request.addParameter("nextMeetingDate", meetingdate);
        request.addParameter("currentServices", currentservice);
        request.addParameter("currentServiceEndDate", enddate);
        request.addParameter("meetingSummary", meetingitem);
        request.addParameter("companyNeeds", problem);
        // The mobile fields and interestedServiceTypes follow the same pattern: mobileservice goes
        // as currentMobileServices, mobileserviceenddate as currentMobileServiceEndDate, and
        // interestedServiceTypes as the singular interestedServiceType.
        request.addParameter("currentMobileServices", mobileservice);
        request.addParameter("currentMobileServiceEndDate", mobileserviceenddate);
        request.addParameter("interestedServiceType", interestedServiceTypes);
        System.out.println("addmeeting request = " + request);
        requestQueue.add(request);

    }

    /**
     * Sends the same fields under the same keys as getNewMeeting, but to an edit endpoint that has
     * the meeting id in its path. Success here is code 200, not 201, and onSuccess receives "200".
     */
    public static void getEditMeeting(SkyRequestEvent<String> skyRequestEvent, Context context, String companyid,
                                      String regid, String meetingdate, String enddate, String employeecount,
                                      String phone, String presentationcount, String meetingitem, String problem,
                                      String currentservice, String serviceuse, String mobileservice, String mobileserviceenddate, String id, String interestedServiceTypes
    ) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // id is appended with no separator, so the edit_meeting_url resource must end exactly
        // where the id starts. Example: an id of "57" gives base + edit_meeting_url + "57", and a
        // null id appends the text null. The id is not also sent as a parameter.
        String url = base + context.getResources().getString(R.string.edit_meeting_url) + id;
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("AddCorprateSuccess = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            skyRequestEvent.onSuccess(resultObject.getString("code"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyId", companyid);
        request.addParameter("regUser", regid);
        request.addParameter("companyEmployee", employeecount);
        request.addParameter("employeeAppointment", phone);
        request.addParameter("numberPresented", presentationcount);
        request.addParameter("hasInterestedOurServices", serviceuse);
        request.addParameter("nextMeetingDate", meetingdate);
        request.addParameter("currentServices", currentservice);
        request.addParameter("currentServiceEndDate", enddate);
        request.addParameter("meetingSummary", meetingitem);
        request.addParameter("companyNeeds", problem);
        request.addParameter("currentMobileServices", mobileservice);
        request.addParameter("currentMobileServiceEndDate", mobileserviceenddate);
        request.addParameter("interestedServiceType", interestedServiceTypes);
        System.out.println("addmeeting request = " + request);
        requestQueue.add(request);
    }

    /**
     * Posts the same company fields as getNewCorprate to edit_corprate_url, with companyid
     * appended directly to the url instead of sent as a parameter. Code 200 is success, and the
     * whole response object goes to convertCompanyID.
     */
    public static void getEditCompany(SkyRequestEvent<CompanyID> skyRequestEvent, Context context, String dedicatedEngineer,
                                      String companyid,
                                      String registerid, int companytype, int companyContract, String companyname, String phone, String serviceregid,
                                      String employeetype, String operations, String email, String address, String lat, String lng,
                                      String owner, String ownerphone, String accountantname, String accountantphone, int districtId, int khorooId,
                                      String promotion, String other, int aimagId) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        // As with the meeting edit, nothing separates the resource text from companyid, and a null
        // companyid appends the text null.
        String url = base + context.getResources().getString(R.string.edit_corprate_url) + companyid;
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("EditSuccess = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            // Unlike the create call, success delivers a parsed CompanyID built
                            // from the top-level response rather than the status code as text.
                            skyRequestEvent.onSuccess(jsonParse.convertCompanyID(resultObject));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyName", companyname);
        request.addParameter("regUserId", registerid);
        request.addParameter("companyType", "" + companytype);
        request.addParameter("companyContract", "" + companyContract);
        request.addParameter("companyPhone", phone);
        request.addParameter("companyRegister", serviceregid);
        request.addParameter("companyWorkers", employeetype);
        request.addParameter("operation", operations);
        request.addParameter("email", email);
        request.addParameter("companyAddress", address);
        request.addParameter("lat", lat);
        request.addParameter("lng", lng);
        request.addParameter("companyDirector", owner);
        request.addParameter("directorPhone", ownerphone);
        request.addParameter("accountantName", accountantname);
        request.addParameter("accountantPhone", accountantphone);
        request.addParameter("districtId", "" + districtId);
        request.addParameter("khorooId", "" + khorooId);
        request.addParameter("aimagId", "" + aimagId);
        request.addParameter("promotion", promotion);
        request.addParameter("other", other);
        request.addParameter("dedicatedEngineer", dedicatedEngineer);
        System.out.println("request Edit = " + request);

        requestQueue.add(request);
    }

    /**
     * Looks up numbers for a company register at list_lorlezo_url, sending serviceregid as
     * companyRegister.
     */
    public static void getLorlezo(SkyRequestEvent<LorlezoNumberList> skyRequestEvent, Context context, String serviceregid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.list_lorlezo_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            // 'company_numbers' is only checked for emptiness here. When it has
                            // entries, the whole response object, not the array, goes to
                            // convertLorlezoList. An empty array delivers null.
                            if (resultObject.getJSONArray("company_numbers").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                skyRequestEvent.onSuccess(jsonParse.convertLorlezoList(resultObject));
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyRegister", serviceregid);
        requestQueue.add(request);
    }

    /**
     * Uses the same lookup key as getLorlezo (companyRegister) against list_skymedia_url, and
     * parses each 'skymedia_info' element into a SkymediaList.
     */
    public static void getSkymedia(SkyRequestEvent<ArrayList<SkymediaList>> skyRequestEvent, Context context, String serviceregid) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.list_skymedia_url);
        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 200) {
                            // An empty 'skymedia_info' array delivers null. If the key is missing,
                            // getJSONArray throws and a parse error is reported.
                            if (resultObject.getJSONArray("skymedia_info").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<SkymediaList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("skymedia_info");
                                System.out.println("jsonArray Lorlezo = " + jsonArray);
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertSkymedia(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("companyRegister", serviceregid);
        requestQueue.add(request);
    }

    /**
     * Address lookup at base + address_url with type and parentId. The response must be a bare
     * JSON array, and each element is converted with convertJsonToSum. An empty array is delivered
     * as an empty list, unlike the code-checked calls that deliver null.
     */
    public static void getSum(SkyRequestEvent<List<Sum>> skyRequestEvent, Context context, String type, String parentId) {
        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.address_url);

        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    // This listener has no String guard and no status check. A JSONObject or
                    // String result fails this cast with ClassCastException, which the catch turns
                    // into a parse error.
                    JSONArray resultObject = (JSONArray) response.getResult();
                    System.out.println("resultObject sum ?????" + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    List<Sum> list = new ArrayList<>();
                    // Each element must be an object. One null or non-object element throws, and
                    // the whole list is dropped in favour of a parse error.
                    for (int i = 0; i < resultObject.length(); i++) {
                        list.add(jsonParse.convertJsonToSum(resultObject.getJSONObject(i)));
                    }
                    skyRequestEvent.onSuccess(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("checkLotteryCode: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("type", type);
        request.addParameter("parentId", parentId);

        requestQueue.add(request);
    }

    /**
     * Sends the same request to the same url as getSum and getKhoroo. Only the converter differs:
     * each array element becomes an Aimag. Which records come back is decided by the type and
     * parentId the caller passes.
     */
    public static void getAimag(SkyRequestEvent<List<Aimag>> skyRequestEvent, Context context, String type, String parentId) {
        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.address_url);

        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONArray resultObject = (JSONArray) response.getResult();
                    System.out.println("resultObject sum ?????" + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    List<Aimag> list = new ArrayList<>();
                    for (int i = 0; i < resultObject.length(); i++) {
                        list.add(jsonParse.convertJsonToAimag(resultObject.getJSONObject(i)));
                    }
                    skyRequestEvent.onSuccess(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("checkLotteryCode: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("type", type);
        request.addParameter("parentId", parentId);

        requestQueue.add(request);
    }

    /**
     * Third variant of the address_url lookup, converting each element of the bare array with
     * convertJsonToKhoroo. A top-level object instead of an array ends as a parse error.
     */
    public static void getKhoroo(SkyRequestEvent<List<Khoroo>> skyRequestEvent, Context context, String type, String parentId) {
        if (base == null)
            base = context.getResources().getString(R.string.base);

        String url = base + context.getResources().getString(R.string.address_url);

        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONArray resultObject = (JSONArray) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    List<Khoroo> list = new ArrayList<>();
                    for (int i = 0; i < resultObject.length(); i++) {
                        list.add(jsonParse.convertJsonToKhoroo(resultObject.getJSONObject(i)));
                    }
                    skyRequestEvent.onSuccess(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("checkLotteryCode: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("type", type);
        request.addParameter("parentId", parentId);

        requestQueue.add(request);
    }

/*
internet bhgui tohioldold network offline ashiglah
 */

    private static void parseCachedData(String cachedData, Response.Listener<NetworkResponse> listener, SkyRequestEvent skyRequestEvent) {
        try {
            JSONObject cachedJsonObject = new JSONObject(cachedData);

            NetworkResponse response = new NetworkResponse();
            response.setResult(cachedJsonObject);

            // The listener runs inside this try, so an exception escaping from it is also caught
            // here and reported as a parse error.
            listener.onResponse(response);
        } catch (Exception e) {
            skyRequestEvent.onError(SkyRequestError.parseError());
        }
    }

    private static void parseRequestError(SkyRequestError skyRequestError) {

        int errorCode = skyRequestError.getErrorCode();

        if (errorCode == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected.
     * With no active network, getActiveNetworkInfo returns null and the short-circuit yields false
     * without touching the other two checks.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Builds a listener that forwards every response to responseHandler with a fixed parser and
     * array flag, so a request can share the generic parsing path instead of defining its own
     * listener.
     */
    private static Response.Listener makeListener(final SkyRequestEvent skyRequestEvent, final JSONParsable jsonParser, final boolean shouldGetArrayResult) {
        return new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                responseHandler(skyRequestEvent, response, jsonParser, shouldGetArrayResult);
            }
        };
    }

    /**
     * Forwards every VolleyError to errorHandler, so failures from requests using it surface as
     * codes 904 or 905 rather than as parse errors.
     */
    private static Response.ErrorListener makeErrorListener(final SkyRequestEvent skyRequestEvent) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorHandler(skyRequestEvent, error);
            }
        };
    }

    /**
     * Generic response path for bodies shaped as {"result": ...} on success or {"error_code": ...,
     * "message": ...} on failure. A present, non-null 'result' is decoded according to
     * jsonParsable and isArray; otherwise the error branch runs. Any exception outside the inner
     * array branch becomes error 903 with the exception's message. This includes a
     * ClassCastException when the result is not a JSONObject.
     */
    private static void responseHandler(SkyRequestEvent skyRequestEvent, NetworkResponse response, JSONParsable jsonParsable, boolean isArray) {
        try {
            JSONObject resultObject = (JSONObject) response.getResult();
            if (!resultObject.isNull("result")) {
                // With no parser, 'result' is read with getString and delivered as a String,
                // whatever JSON type it has.
                if (jsonParsable != null) {
                    // With the array flag, 'result' may be an object, an array or a scalar. An
                    // object or an array goes to the matching parse overload, and anything else is
                    // delivered as text. Example: {"result":[1,2]} calls parse(JSONArray), and
                    // {"result":"ok"} delivers "ok".
                    if (isArray) {
                        try {
                            Object result = resultObject.get("result");
                            if (result instanceof JSONObject) {
                                System.out.println("Instance was JSONObject");
                                skyRequestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            } else if (result instanceof JSONArray) {
                                skyRequestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONArray("result")));
                                System.out.println("Instance was JSONArray");
                            } else {
                                skyRequestEvent.onSuccess(resultObject.getString("result"));
                                System.out.println("Instance was String");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            skyRequestEvent.onSuccess(null);
                        }
                    } else {
                        // Without the array flag, 'result' must be an object. The lte_data_usage
                        // check changes the path only when that field is itself an object. When it
                        // is absent or not an object, 'result' is parsed as an object, and a
                        // non-object 'result' throws and ends as error 903.
                        if (resultObject.has("lte_data_usage")) {
                            System.out.println("lte_data_usage is here");

                            Object lteDataUsageResult = resultObject.get("lte_data_usage");
                            if (lteDataUsageResult instanceof JSONObject) {
                                System.out.println("lte_data_usage was JSONObject");
                                JSONParse parser = new JSONParse();

                            } else {

                                skyRequestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                            }
                        } else {
                            skyRequestEvent.onSuccess(jsonParsable.parse(resultObject.getJSONObject("result")));
                        }
                    }
                } else {
                    skyRequestEvent.onSuccess(resultObject.getString("result"));
                }
            } else {
                // Error path, taken when 'result' is missing or null. An error_code equal to
                // NetworkErrorCodes.AUTHENTICATION_ERROR is passed through unchanged. Every other
                // code is replaced by 901, keeping only the message. A body with neither 'result'
                // nor 'error_code' throws in getInt and ends as 903.
                if (resultObject.getInt("error_code") == NetworkErrorCodes.AUTHENTICATION_ERROR.getValue()) {
                    skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
                } else {
                    skyRequestEvent.onError(new SkyRequestError(901, resultObject.getString("message"), 3));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            skyRequestEvent.onError(new SkyRequestError(903, e.getMessage(), 3));
        }
    }

    /**
     * Maps a VolleyError to code 904. It uses the error's message when that is non-null and
     * non-empty, and a fixed Cyrillic fallback text otherwise, so an error whose message is null
     * still produces a readable 904. Code 905 appears only if building or delivering that error
     * throws.
     */
    private static void errorHandler(SkyRequestEvent skyRequestEvent, VolleyError error) {
        try {
            error.printStackTrace();
            if (error.getMessage() != null && !error.getMessage().equalsIgnoreCase(""))
                skyRequestEvent.onError(new SkyRequestError(904, error.getMessage(), 3));
            else
                skyRequestEvent.onError(new SkyRequestError(904, "Дахин оролдоно уу", 3));
        } catch (Exception e) {
            e.printStackTrace();
            skyRequestEvent.onError(new SkyRequestError(905, e.getMessage(), 3));
        }
    }

    /**
     * When online, queues a request built from params with caching off and no retries. When
     * offline, it queues nothing. It looks in the cache of MySingleton's queue under the bare url
     * and replays any entry through parseCachedData; with no entry the caller gets
     * SkyRequestError.noInternet(). It reads the static context and requestQueue, so init must
     * have run first.
     */
    private static void sendRequest(SkyRequestEvent skyRequestEvent, String url, HashMap<String, String> params, int method, Response.Listener listener, Response.ErrorListener errorListener) {

        if (isNetworkAvailable(context)) {
            NetworkRequest request = new NetworkRequest(method, url, null, listener, errorListener);
            request.setShouldCache(false);
            // Every map entry becomes a request parameter. Because HashMap iteration has no fixed
            // order, the order in which parameters are added is not guaranteed.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParameter(entry.getKey(), entry.getValue());
            }
            // The timeout here is 250000 ms, ten times the 25000 ms the public methods use, still
            // with a single attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(250000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            // This cache belongs to the queue held by MySingleton, not to requestQueue, so only
            // responses stored through that queue can be found here.
            Cache cache = MySingleton.getInstance(context).getRequestQueue().getCache();

            // The lookup key is the url alone, so calls to the same url with different parameters
            // all map to the same cached entry.
            Cache.Entry entry = cache.get(url);
            if (entry != null) {
                String cachedData = null;
                try {
                    // Cached bytes are decoded as UTF-8 before parsing. An
                    // UnsupportedEncodingException is reported to the caller as code 906 with the
                    // exception's message.
                    cachedData = new String(entry.data, "UTF-8");

                    parseCachedData(cachedData, listener, skyRequestEvent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    skyRequestEvent.onError(new SkyRequestError(906, e.getMessage(), 3));
                }
            } else {
                skyRequestEvent.onError(SkyRequestError.noInternet());
            }
        }
    }

    /**
     * Returns the installed versionCode as decimal text, so 12 becomes "12". On any failure it
     * returns the exception's message instead, which may be null, so a returned String is not
     * proof of a version. It relies on the static context; if that is still null, the
     * NullPointerException is caught by the second handler.
     */
    private static String getAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return e.getMessage();
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * Posts a number search to number_search_base + url_search_number and hands the whole response
     * object to convertJsonNumberSearchResult, with no status check here. It neither calls init
     * nor sets a retry policy, so requestQueue must already exist, and the request keeps whatever
     * retry policy it starts with.
     */
    public static void getNumbersList(SkyRequestEvent<NumberSearchResult> event,
                                      Context context,
                                      String serviceType,
                                      String prefix,
                                      String affix,
                                      String type,
                                      String page) {
        String endPoint = context.getResources().getString(R.string.url_search_number);
        String urlBase = context.getResources().getString(R.string.number_search_base);
        String url = urlBase + endPoint;
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        event.onError(SkyRequestError.parseError());
                        return;
                    }
                    // Any JSONObject passes straight to the converter. Whether an error body is
                    // rejected depends entirely on convertJsonNumberSearchResult throwing, which
                    // the catch turns into a parse error.
                    JSONObject resultObject = (JSONObject) response.getResult();
                    JSONParse jsonParse = new JSONParse();
                    event.onSuccess(jsonParse.convertJsonNumberSearchResult(resultObject));
                } catch (Exception e) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    event.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    event.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.addParameter("service", serviceType);
        request.addParameter("prefix", prefix);
        request.addParameter("affix", affix);
        // serviceType must be non-null, or this equals call throws before anything is queued. For
        // "soyombo" the server gets mode=1 and no type. For any other service, type is sent
        // under the key "type".
        if (serviceType.equals("soyombo")) {
            request.addParameter("mode", "1");
        } else {
            request.addParameter("type", type);
        }
        request.addParameter("page", page);
        request.addParameter("zzzz","SEARCH_KEY_PLACEHOLDER");

        requestQueue.add(request);
    }

    /**
     * Fetches the number prefixes for a service from number_search_base + url_get_prefix. The
     * 'prefix' array has two shapes: for "soyombo" its elements are plain strings, and for any
     * other service they are objects, each shape with its own converter. A missing or null
     * 'prefix' is a parse error; an empty array succeeds with an empty list.
     */
    public static void getPrefix(SkyRequestEvent<List<Prefix>> skyRequestEvent,
                                       Context context,
                                       String service
    ) {
        String urlBase = context.getResources().getString(R.string.number_search_base);
        String endPoint = context.getResources().getString(R.string.url_get_prefix);
        String url = urlBase + endPoint;
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("prefix ==== "+resultObject);

                    List<Prefix> list=new ArrayList<>();
                    if (!resultObject.isNull("prefix")){
                        JSONArray  prefixArray =resultObject.getJSONArray("prefix");
                        // service is tested inside the listener's try, so a null service fails
                        // only when the response arrives, as a parse error. In getNumbersList, by
                        // contrast, a null service throws before anything is queued. Reading a
                        // string element with getJSONObject also throws and becomes a parse error.
                        if (service.equals("soyombo")){
                            System.out.println("vbfhvbbvhfj ==== "+ prefixArray);
                            System.out.println(" prefixArray.length() ==== "+ prefixArray.length());
                            for (int i=0;i< prefixArray.length();i++){
                                list.add(new JSONParse().convertJsonToPrefixSoyombo(prefixArray.getString(i)));
                            }
                        } else {
                            for (int i=0;i< prefixArray.length();i++){
                                list.add(new JSONParse().convertJsonToPrefix(prefixArray.getJSONObject(i)));
                            }
                        }

                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        // Only the service name is sent. No retry policy is set, so the request keeps whatever
        // policy NetworkRequest starts with.
        request.addParameter("service", service);
        requestQueue.add(request);
    }

    /**
     * Posts a subscriber registration to base1 + finger_data_send_search. base1 is read from
     * resources on every call into a local, never into a field. Success is a result_code that
     * reads "1000" as text, and the whole response object then goes to convertJsonToResult.
     */
    public static void sendFingerPrintDataSearch(SkyRequestEvent<ResultItem> skyRequestEvent, Context context, String nmbr_type, String
            log_user_id, String log_user_reg, String user_register, String phone_number, String user_finger_image, String user_email,
                                                 String connect_phone1, String connect_phone2, String user_now_addres, String crop_name,
                                                 String crop_register, String read_finger, String payment_type, String nmbr_sets) {

        String base1 = context.getResources().getString(R.string.base1);
        String url = base1 + context.getResources().getString(R.string.finger_data_send_search);

        init(context);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject resultObject = (JSONObject) response.getResult();

                    // result_code is compared as text but read again with getInt for the error. A
                    // non-numeric code makes getInt throw, so the caller gets a parse error
                    // instead of the server's code and message.
                    if (resultObject.getString("result_code").equals("1000")) {
                        System.out.println("111111111111 ");
                        JSONParse jsonParse = new JSONParse();

                        skyRequestEvent.onSuccess(jsonParse.convertJsonToResult(resultObject));
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("result_code"), resultObject.getString("message"), 3));
                    }

                } catch (Exception e) {
                    System.out.println("3333333333");
                    e.printStackTrace();
                    System.out.println("spin: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("spin: ");
                    System.out.println("spin: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        // The same values go out twice, once in this query-style string and once in the map below.
        // Both are passed to the five-argument NetworkRequest constructor, which decides how each
        // is used, so a new field has to be added to both.
        String requestBody =
                "?log_user_id=" + log_user_id +
                        "&log_user_register=" + log_user_reg +
                        "&user_register=" + user_register +
                        "&phone_number=" + phone_number +
                        "&user_finger_image=" + user_finger_image +
                        "&user_now_addres=" + user_now_addres +
                        "&email=" + user_email +
                        "&connect_phone1=" + connect_phone1 +
                        "&connect_phone2=" + connect_phone2 +
                        "&crop_name=" + crop_name +
                        "&read_finger=" + read_finger +
                        "&state=" + nmbr_type +
                        "&nmbr_type=" + "1" +
                        "&nmbr_sets=" + nmbr_sets +
                        "&payment_type=" + payment_type +
                        "&crop_register=" + crop_register;

        // In the map, the first nine values are concatenated with "" so that a null argument
        // becomes the text "null". crop_name, crop_register, state, read_finger, nmbr_sets and
        // payment_type are stored as given, null included. In the string above, every null becomes
        // "null".
        HashMap<String, String> params = new HashMap<>();
        params.put("log_user_id", "" + log_user_id);
        params.put("log_user_register", "" + log_user_reg);
        params.put("user_register", "" + user_register);
        params.put("phone_number", "" + phone_number);
        params.put("user_finger_image", "" + user_finger_image);
        params.put("user_now_addres", "" + user_now_addres);
        params.put("email", "" + user_email);
        params.put("connect_phone1", "" + connect_phone1);
        params.put("connect_phone2", "" + connect_phone2);
        params.put("crop_name", crop_name);
        params.put("crop_register", crop_register);
        // The nmbr_type argument is sent under the key state, while the key nmbr_type always
        // carries "1", in both the map and the string.
        params.put("state", nmbr_type);
        params.put("read_finger", read_finger);
        params.put("nmbr_type", "1");
        params.put("nmbr_sets", nmbr_sets);
        params.put("payment_type", payment_type);


        // This constructor takes no method argument, unlike the four-argument form used elsewhere;
        // the HTTP method comes from NetworkRequest itself.
        NetworkRequest request = new NetworkRequest(url, requestBody, listener, errorListener, params);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * Reserves a number. The url is the whole reserve_search resource, with no base prefix. The
     * register argument goes out under its own key, and tid and rid carry fixed values on every
     * call.
     */
    public static void numberReserve(SkyRequestEvent<String> skyRequestEvent, Context context,
                                              String register,
                                              String number,
                                              String state) {
        // The number and register arguments are the only caller-supplied values that are sent;
        // state is accepted but not added to the request.
        String url = context.getResources().getString(R.string.reserve_search);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("numberReserve response: " + response.getResult());
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("sendFingerPrintData resultObject: " + resultObject.toString());
                    // Success requires result_code to read "1000" as text, and that same string
                    // goes to onSuccess. Any other code gives a plain parse error and drops the
                    // server's message, unlike sendFingerPrintDataSearch.
                    if (resultObject.getString("result_code").equals("1000")) {
                        skyRequestEvent.onSuccess(resultObject.getString("result_code"));
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    System.out.println("3333333333");
                    e.printStackTrace();
                    System.out.println("spin: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("spin: ");
                    System.out.println("spin: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("number", number);
        request.addParameter("register", register);
        request.addParameter("tid", "KP123456");
        request.addParameter("rid", "12345678");
        System.out.println("numberreserve request = " + request);
        requestQueue.add(request);
    }

    /**
     * Reserves a number through the whole reserve_soyombo resource. Success is keyed on
     * 'error_number' reading "1000" as text, and that string is passed to onSuccess; any other
     * value, or a missing key, is a parse error.
     */
    public static void numberReserveSoyombo(SkyRequestEvent<String> skyRequestEvent, Context context,
                                              String regNum,
                                              String number,
                                              String type) {
        String url = context.getResources().getString(R.string.reserve_soyombo);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    System.out.println("numberReserveSoyombo response: " + response.getResult());
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("sendFingerPrintDataSoyombo resultObject: " + resultObject.toString());
                    // A body lacking 'error_number' throws in getString and is caught below, so it
                    // is reported the same way as a non-1000 value.
                    if (resultObject.getString("error_number").equals("1000")) {
                        skyRequestEvent.onSuccess(resultObject.getString("error_number"));
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    System.out.println("3333333333");
                    e.printStackTrace();
                    System.out.println("spin: " + e.getMessage());
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("spin: ");
                    System.out.println("spin: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        // The query string and the map carry the same five fields, and task and channel are
        // fixed on every call.
        String requestBody =
                "?number=" + number +
                        "&regNum=" + regNum +
                        "&task=" + "333" +
                        "&type=" + type +
                        "&channel=" + "soyombo";

        System.out.println("requestBodySoyombo = : " + requestBody + "....end");

        HashMap<String, String> params = new HashMap<>();
        params.put("number", number);
        params.put("regNum", regNum);
        params.put("task", "333");
        params.put("type", type);
        params.put("channel", "soyombo");

        // The same five-argument constructor as in sendFingerPrintDataSearch, so the string and
        // the map both reach NetworkRequest, which decides how they are sent.
        NetworkRequest request = new NetworkRequest(url, requestBody, listener, errorListener,params);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Queries the whole skymedia_map resource and reads the 'district' array. The three map
     * methods send identical requests and differ only in the array they read (district, khoroo or
     * building_info) and its converter. No init call is made here, so requestQueue must already
     * exist.
     */
    public static void getSkymediaMapDiscrict(SkyRequestEvent<List<SkymediaMapDiscrict>> skyRequestEvent, Context context, int aimag_id, int district_id) {
        String url = context.getResources().getString(R.string.skymedia_map);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("discrictresultObject = " + resultObject);
                    // Success needs error_code 1000 and a non-null 'district' array. A missing or
                    // null error_code, or a missing or null 'district', is a parse error. Any
                    // other code carries the server's code and message. An empty array succeeds
                    // with an empty list.
                    if (!resultObject.isNull("error_code")) {
                        if (resultObject.getInt("error_code") == 1000) {
                            if (!resultObject.isNull("district")) {
                                JSONArray array = resultObject.getJSONArray("district");
                                List<SkymediaMapDiscrict> skymediaMapDiscricts = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    skymediaMapDiscricts.add(new JSONParse().convertJsonToSkymediaMapDiscrict(array.getJSONObject(i)));
                                }
                                skyRequestEvent.onSuccess(skymediaMapDiscricts);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("getMinCompatVersion: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        // Keys are shifted one level from the argument names: aimag_id 1 and district_id 4 send
        // district=1 and khoroo=4.
        request.addParameter("district", "" + aimag_id);
        request.addParameter("khoroo", "" + district_id);
        requestQueue.add(request);
    }

    /**
     * Sends the same request as getSkymediaMapDiscrict. The only difference is that the 'khoroo'
     * array is read and each element converted with convertJsonToSkymediaMapKhoroo.
     */
    public static void getSkymediaMapKhoroo(SkyRequestEvent<List<SkymediaMapKhoroo>> skyRequestEvent, Context context, int aimag_id, int district_id) {
        String url = context.getResources().getString(R.string.skymedia_map);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("khorooresultObject = " + resultObject);
                    if (!resultObject.isNull("error_code")) {
                        if (resultObject.getInt("error_code") == 1000) {
                            if (!resultObject.isNull("khoroo")) {
                                JSONArray array = resultObject.getJSONArray("khoroo");
                                List<SkymediaMapKhoroo> skymediaMapKhoroos = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    skymediaMapKhoroos.add(new JSONParse().convertJsonToSkymediaMapKhoroo(array.getJSONObject(i)));
                                }
                                skyRequestEvent.onSuccess(skymediaMapKhoroos);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("getMinCompatVersion: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("district", "" + aimag_id);
        request.addParameter("khoroo", "" + district_id);
        requestQueue.add(request);
    }

    /**
     * Sends the same request again, reading 'building_info' into SkymediaMap entries. A response
     * without that array is a parse error even when error_code is 1000.
     */
    public static void getSkymediaMap(SkyRequestEvent<List<SkymediaMap>> skyRequestEvent, Context context, int aimag_id, int district_id) {
        String url = context.getResources().getString(R.string.skymedia_map);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("realresultObject = " + resultObject);
                    if (!resultObject.isNull("error_code")) {
                        if (resultObject.getInt("error_code") == 1000) {
                            if (!resultObject.isNull("building_info")) {
                                JSONArray array = resultObject.getJSONArray("building_info");
                                List<SkymediaMap> skymediaMaps = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    skymediaMaps.add(new JSONParse().convertJsonToSkymediaMap(array.getJSONObject(i)));
                                }
                                skyRequestEvent.onSuccess(skymediaMaps);
                            } else {
                                skyRequestEvent.onError(SkyRequestError.parseError());
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("error_code"), resultObject.getString("message"), 3));
                        }
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("getMinCompatVersion: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("district", "" + aimag_id);
        request.addParameter("khoroo", "" + district_id);
        requestQueue.add(request);
    }

    /**
     * Fetches packages for a category from the whole package_url resource, sending categoryId as
     * type. No status field is checked: any object with a non-null 'packages' array is a success,
     * and an empty array yields an empty list. init is not called here either.
     */
    public static void getPackageList(SkyRequestEvent<List<PackageList>> skyRequestEvent, Context context, int categoryId) {
        String url = context.getResources().getString(R.string.package_url);

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    JSONObject resultObject = (JSONObject) response.getResult();

                    System.out.println("packagesList = " + resultObject);
                    if (!resultObject.isNull("packages")) {
                        JSONArray array = resultObject.getJSONArray("packages");
                        List<PackageList> packageLists = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            packageLists.add(new JSONParse().convertToPackageList(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(packageLists);
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    error.printStackTrace();
                    skyRequestEvent.onError(SkyRequestError.parseError());
                    System.out.println("getMinCompatVersion: " + error.getMessage());

                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        request.addParameter("type", "" + categoryId);
        requestQueue.add(request);
    }

    /**
     * First method of the base_url group. Its url is base_url + a resource, success is code 1000
     * rather than 200, and an empty result array delivers onSuccess(null). Here the array is
     * 'district_list', and no parameters are sent.
     */
    public static void getDistrict(SkyRequestEvent<List<DistrictList>> skyRequestEvent, Context context) {
        // base_url is filled before init for the same reason base is in the other group: the url
        // is built on the next line, before init runs.
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.district_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        // A response using 200 as its success code, as the base group does, would
                        // be reported here as an error with code 200; the success values of the
                        // two groups are not interchangeable.
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("district_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<DistrictList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("district_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToDistrictList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Lists khoroo entries for one districtId from 'khoroo_list'. The id is passed as text, so any
     * formatting is up to the caller.
     */
    public static void getKhorooSkymedia(SkyRequestEvent<List<KhorooList>> skyRequestEvent, Context context, String districtId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.khoroo_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("khoroo_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<KhorooList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("khoroo_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToKhorooList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("districtId", districtId);
        requestQueue.add(request);
    }

    /**
     * Lists buildings for a district and khoroo pair from 'building_info'. Both ids go out as
     * given, under districtId and khorooId.
     */
    public static void getBuilding(SkyRequestEvent<List<BuildingList>> skyRequestEvent, Context context, String districtId, String khorooId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.building_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("BuildingList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("building_info").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<BuildingList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("building_info");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToBuildingList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("districtId", districtId);
        request.addParameter("khorooId", khorooId);
        requestQueue.add(request);
    }

    /**
     * Lists the orts of one building from the 'orts' array, sending buildingId. Like the rest of
     * this group, an empty array delivers null.
     */
    public static void getOrts(SkyRequestEvent<List<OrtsList>> skyRequestEvent, Context context, String buildingId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.orts_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("orts").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<OrtsList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("orts");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToOrtsList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("buildingId", buildingId);
        requestQueue.add(request);
    }

    /**
     * Fetches the status of one orts in a building, sending buildingId and ortsNo.
     */
    public static void getOrtsStatus(SkyRequestEvent<OrtsListStatus> skyRequestEvent, Context context, String buildingId, String ortsNo) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.orts_status_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            // 'orts_status' is an object, not an array, so length here counts its
                            // keys. Example: {"code":1000,"orts_status":{}} delivers null, and a
                            // non-empty object goes to convertToOrtsStatusList.
                            if (resultObject.getJSONObject("orts_status").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                skyRequestEvent.onSuccess(jsonParse.convertToOrtsStatusList(resultObject.getJSONObject("orts_status")));
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("buildingId", buildingId);
        request.addParameter("ortsNo", ortsNo);
        requestQueue.add(request);
    }

    /**
     * Lists engineers from 'engineer_list' for a smartId. task is an int sent as decimal text, so
     * 2 goes out as "2".
     */
    public static void getStaffType(SkyRequestEvent<List<StaffTypeList>> skyRequestEvent, Context context, String smartId, int task) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.staff_type_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("engineer_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<StaffTypeList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("engineer_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToStaffTypeList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("task", "" + task);
        requestQueue.add(request);
    }

    /**
     * Fetches 'service_list' from base_url + service_url with no parameters; an empty list
     * delivers null.
     */
    public static void getServiceList(SkyRequestEvent<List<ServiceList>> skyRequestEvent, Context context) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.service_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("CorprateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("service_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                ArrayList<ServiceList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("service_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToServiceList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Two codes count as success here, 1000 and 1002, and either way the whole response object
     * goes to convertToSkymediaPromotion. Example: {"code":1002,...} is delivered as a promotion,
     * not an error. doorNo, ortsId and buildingId are sent as given.
     */
    public static void getPromotion(SkyRequestEvent<SkymediaPromotion> skyRequestEvent, Context context, String doorNo, String ortsId, String buildingId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.promotion_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("SkymediaPromotion = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if ((resultObject.getInt("code") == 1000) || (resultObject.getInt("code") == 1002)) {
                            skyRequestEvent.onSuccess(jsonParse.convertToSkymediaPromotion(resultObject));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("doorNo", doorNo);
        request.addParameter("ortsId", ortsId);
        request.addParameter("buildingId", buildingId);
        System.out.println("promotion === " + request);
        requestQueue.add(request);
    }

    /**
     * Looks up one contract by contractNo. Code 1000 requires a 'contractInfo' object, and if it
     * is absent, getJSONObject throws and a parse error is reported.
     */
    public static void getContractInfo(SkyRequestEvent<ContractInfo> skyRequestEvent, Context context, String contractNo) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.contract_info_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("ContractInfo = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(jsonParse.convertToContractInfo(resultObject.getJSONObject("contractInfo")));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("contractNo", contractNo);
        requestQueue.add(request);
    }

    /**
     * Posts a service order with eighteen fields to service_order_url. task is the only int and is
     * sent as decimal text. Code 1000 delivers an OrderResult built from the whole response.
     */
    public static void getServiceOrder(SkyRequestEvent<OrderResult> skyRequestEvent, Context context, String smartId, int task, String serviceType, String serviceOrderName,
                                       String serviceOrderPhone, String serviceOrderDescr, String toEngineerUserPkId, String districtId, String khorooId, String buildingId,
                                       String buildingStatusTxt, String ortsNo, String ortsStatusTxt, String doorNo, String contractNo, String address, String ortsOwn, String doorNoOwn) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.service_order_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("ContractInfo = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(jsonParse.convertToOrderResult(resultObject));
                        } else {
                            // On failure, the error text is taken from 'service_order_result', not
                            // 'message', so a failure body without that key ends as a parse error.
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("service_order_result"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("task", "" + task);
        request.addParameter("serviceType", serviceType);
        request.addParameter("serviceOrderName", serviceOrderName);
        request.addParameter("serviceOrderPhone", serviceOrderPhone);
        request.addParameter("serviceOrderDescr", serviceOrderDescr);
        request.addParameter("toEngineerUserPkId", toEngineerUserPkId);
        request.addParameter("districtId", districtId);
        request.addParameter("khorooId", khorooId);
        request.addParameter("buildingId", buildingId);
        request.addParameter("buildingStatusTxt", buildingStatusTxt);
        request.addParameter("ortsNo", ortsNo);
        request.addParameter("ortsStatusTxt", ortsStatusTxt);
        request.addParameter("doorNo", doorNo);
        request.addParameter("contractNo", contractNo);
        request.addParameter("address", address);
        request.addParameter("ortsOwn", ortsOwn);
        request.addParameter("doorNoOwn", doorNoOwn);

        System.out.println("request Order === " + request);
        requestQueue.add(request);
    }

    /**
     * Lists work notes for a smartId from 'work_note_list'; an empty array delivers null.
     */
    public static void getNoteList(SkyRequestEvent<List<NoteList>> skyRequestEvent, Context context, String smartId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.note_list_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("note_list = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("work_note_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                List<NoteList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("work_note_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToNoteList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        requestQueue.add(request);
    }

    /**
     * Posts an edited note with its id to edit_note_url. worknote goes as workNote, and the
     * location ids and lat and lng are sent as given. Success delivers the server's 'message'
     * text.
     */
    public static void getSaveEditNote(SkyRequestEvent<String> skyRequestEvent, Context context, String smartId, String id, String worknote, String districtId,
                                       String khorooId, String buildingId, String lat, String lng) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.edit_note_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("note_list = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("id", id);
        request.addParameter("workNote", worknote);
        request.addParameter("districtId", districtId);
        request.addParameter("khorooId", khorooId);
        request.addParameter("buildingId", buildingId);
        request.addParameter("lat", lat);
        request.addParameter("lng", lng);
        requestQueue.add(request);
    }

    /**
     * Creates a note at create_note_url. It sends the same fields under the same keys as
     * getSaveEditNote, except that there is no id, and success likewise delivers the 'message'
     * text.
     */
    public static void getSaveCreateNote(SkyRequestEvent<String> skyRequestEvent, Context context, String smartId, String worknote, String districtId,
                                         String khorooId, String buildingId, String lat, String lng) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.create_note_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("note_list = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("workNote", worknote);
        request.addParameter("districtId", districtId);
        request.addParameter("khorooId", khorooId);
        request.addParameter("buildingId", buildingId);
        request.addParameter("lat", lat);
        request.addParameter("lng", lng);
        requestQueue.add(request);
    }

    /**
     * Lists buildings recorded for a smartId from 'research_building_list'; an empty array
     * delivers null.
     */
    public static void getBairList(SkyRequestEvent<List<BairList>> skyRequestEvent, Context context, String smartId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.bair_list_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getBairList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("research_building_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                List<BairList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("research_building_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToBairList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        requestQueue.add(request);
    }

    /**
     * Fetches 'state_list' from base_url + state_url with no parameters.
     */
    public static void getState(SkyRequestEvent<List<StateList>> skyRequestEvent, Context context) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.state_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("stateList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            if (resultObject.getJSONArray("state_list").length() == 0) {
                                skyRequestEvent.onSuccess(null);
                            } else {
                                List<StateList> list = new ArrayList<>();
                                JSONArray jsonArray = resultObject.getJSONArray("state_list");
                                for (int i = 0; i < jsonArray.length(); i++)
                                    list.add(jsonParse.convertToStateList(jsonArray.getJSONObject(i)));
                                skyRequestEvent.onSuccess(list);
                            }
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Updates building record id. Two arguments are sent under other names: company as
     * apartmentCompany and phone as mobile.
     */
    public static void editBair(SkyRequestEvent<String> skyRequestEvent, Context context, String smartId, String id, String district, String khoroo, String urkh,
                                String orts, String apartmentFloor, String company, String customerName, String phone, String usageSeason) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.edit_building_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("note_list = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        // Success with code 1000 hands the server's 'message' text to onSuccess;
                        // no record is parsed.
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("id", id);
        request.addParameter("district", district);
        request.addParameter("khoroo", khoroo);
        request.addParameter("urkh", urkh);
        request.addParameter("orts", orts);
        request.addParameter("apartmentFloor", apartmentFloor);
        request.addParameter("apartmentCompany", company);
        request.addParameter("customerName", customerName);
        request.addParameter("mobile", phone);
        request.addParameter("usageSeason", usageSeason);
        requestQueue.add(request);
    }

    /**
     * Creates a building record at save_building_url. The fields are those of editBair without id,
     * and company and phone are renamed the same way.
     */
    public static void saveBair(SkyRequestEvent<String> skyRequestEvent, Context context, String smartId, String district, String khoroo, String urkh,
                                String orts, String apartmentFloor, String company, String customerName, String phone, String usageSeason) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.save_building_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("note_list = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.POST, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("district", district);
        request.addParameter("khoroo", khoroo);
        request.addParameter("urkh", urkh);
        request.addParameter("orts", orts);
        request.addParameter("apartmentFloor", apartmentFloor);
        request.addParameter("apartmentCompany", company);
        request.addParameter("customerName", customerName);
        request.addParameter("mobile", phone);
        request.addParameter("usageSeason", usageSeason);
        requestQueue.add(request);
    }

    /**
     * Reports a staff position with a GET to the whole url_set_location resource. Code 1000
     * delivers the message text.
     */
    public static void setLocation(SkyRequestEvent<String> skyRequestEvent,
                                   Context context,
                                   String staffId,
                                   String lat,
                                   String lng
    ) {
        String url = context.getResources().getString(R.string.url_set_location);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000) {
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("staffId", staffId);
        request.addParameter("lat", lat);
        // The longitude goes out under the key long, while latitude keeps the key lat.
        request.addParameter("long", lng);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Fetches the child types of parentId from url_type. The status sits in a 'results' array:
     * element 0 holds 'code' and element 1 holds 'messages'. Example:
     * {"results":[{"code":1000},{"messages":"ok"}],"datas":[{...}]} yields a one-item list.
     */
    public static void getType(SkyRequestEvent<List<TypeList>> skyRequestEvent,
                               Context context,
                               String parentId) {
        String url = context.getResources().getString(R.string.url_type);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    int code = resultObject.getJSONArray("results").getJSONObject(0).getInt("code");
                    // The message is read before code is tested, so a response whose 'results' has
                    // fewer than two elements fails here and is reported as a parse error even
                    // when code is 1000.
                    String message = resultObject.getJSONArray("results").getJSONObject(1).getString("messages");
                    if (code == 1000) {
                        List<TypeList> list = new ArrayList<>();
                        // On success, 'datas' must be present; an empty array yields an empty list
                        // rather than null.
                        JSONArray array = resultObject.getJSONArray("datas");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToTypeList(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(code, message, 3));
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("parent_id", parentId);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Same request and status layout as getType, sending parent_id to url_type. Each 'datas'
     * element is converted to TypeList1, and the message is likewise read before the code is
     * tested.
     */
    public static void getType1(SkyRequestEvent<List<TypeList1>> skyRequestEvent,
                                Context context,
                                String parentId) {
        String url = context.getResources().getString(R.string.url_type);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    int code = resultObject.getJSONArray("results").getJSONObject(0).getInt("code");
                    String message = resultObject.getJSONArray("results").getJSONObject(1).getString("messages");
                    if (code == 1000) {
                        List<TypeList1> list = new ArrayList<>();
                        JSONArray array = resultObject.getJSONArray("datas");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToTypeList1(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(code, message, 3));
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("parent_id", parentId);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Third variant of the url_type request, converting each 'datas' element with
     * convertToTypeList2. All three differ only in converter and result type.
     */
    public static void getType2(SkyRequestEvent<List<TypeList2>> skyRequestEvent,
                                Context context,
                                String parentId
    ) {
        String url = context.getResources().getString(R.string.url_type);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    int code = resultObject.getJSONArray("results").getJSONObject(0).getInt("code");
                    String message = resultObject.getJSONArray("results").getJSONObject(1).getString("messages");
                    if (code == 1000) {
                        List<TypeList2> list = new ArrayList<>();
                        JSONArray array = resultObject.getJSONArray("datas");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToTypeList2(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(code, message, 3));
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("parent_id", parentId);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Looks up a customer by phone at url_skytelinfo and converts its 'customer' object. No status
     * key is read: any JSONObject with a 'customer' object succeeds.
     */
    public static void getLorlezoInfo(SkyRequestEvent<LorlezoInfo> skyRequestEvent,
                                     Context context,
                                     String phone) {
        String url = context.getResources().getString(R.string.url_skytelinfo);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    // A null result passes the String check, because null is an instance of
                    // nothing, and survives the cast. This test then reports it as a parse error.
                    if (resultObject != null) {
                        skyRequestEvent.onSuccess(jsonParse.convertToLorlezoInfo(resultObject.getJSONObject("customer")));
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("phone", phone);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Same pattern as getLorlezoInfo, keyed by contract number and parsed into SkymediaInfo.
     */
    public static void getSkymediaInfo(SkyRequestEvent<SkymediaInfo> skyRequestEvent,
                                       Context context,
                                       String contractno) {
        String url = context.getResources().getString(R.string.url_skymediainfo);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("SkymediaInfo location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (resultObject != null) {
                        skyRequestEvent.onSuccess(jsonParse.convertToSkymediaInfo(resultObject.getJSONObject("customer")));
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The key is all lower case here (contractno), unlike contractNo in getContractInfo and
        // getCheckInfoContract.
        request.addParameter("contractno", contractno);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Registers a complaint with a GET to url_registercomplaint. Only code 1000 is success,
     * delivering the message text. Any other code, or a missing code, gives a plain parse error
     * without the server's message.
     */
    public static void getSaveComplaint(SkyRequestEvent<String> skyRequestEvent,
                                        Context context,
                                        int category,
                                        String typeId1, String typeId2, String typeId3,
                                        String cust_name, String cust_state, String cust_phone,
                                        String call_phone, String back_phone, String comment,
                                        String smart_id, String mac_address
    ) {
        String url = context.getResources().getString(R.string.url_registercomplaint);
        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("set location = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (resultObject.getInt("code") == 1000) {
                        skyRequestEvent.onSuccess(resultObject.getString("message"));
                    } else {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("category", "" + category);
        request.addParameter("type_id1", typeId1);
        request.addParameter("type_id2", typeId2);
        request.addParameter("type_id3", typeId3);
        request.addParameter("cust_phone", cust_phone);
        request.addParameter("call_phone", call_phone);
        request.addParameter("back_phone", back_phone);
        request.addParameter("cust_state", cust_state);
        // cust_service is always sent empty, the mac_address argument goes out under the key
        // address, and comment goes as comments.
        request.addParameter("cust_service", "");
        request.addParameter("cust_name", cust_name);
        request.addParameter("comments", comment);
        request.addParameter("smart_id", smart_id);
        request.addParameter("address", mac_address);
        System.out.println("request location === " + request);
        requestQueue.add(request);

    }

    /**
     * Pages through complaints: smart_id goes as smart_user_id and cust_phone as phone, with
     * category and page as decimal text. Code 1000 delivers every element of 'results', so an
     * empty page arrives as an empty list.
     */
    public static void getComplaintList(SkyRequestEvent<List<ComplaintModel>> skyRequestEvent,
                                        Context context,
                                        int page,
                                        String smart_id,
                                        int category,
                                        String cust_phone
    ) {
        String url = context.getResources().getString(R.string.url_complaintlist);
        init(context);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getComplaintList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (resultObject.getInt("code") == 1000) {
                        List<ComplaintModel> list = new ArrayList<>();
                        JSONArray array = resultObject.getJSONArray("results");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToComplaintModel(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        // Unlike getSaveComplaint, a failure here keeps the server's code and
                        // message.
                        skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));

                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("category", "" + category);
        request.addParameter("smart_user_id", smart_id);
        request.addParameter("page", "" + page);
        request.addParameter("phone", cust_phone);
        System.out.println("page iptv === " + request);
        requestQueue.add(request);
    }

    /**
     * Uses the base prefix like the company calls, so success is code 200. The list comes from
     * 'interestedServiceStateTypes', and no parameters are sent.
     */
    public static void interestOurService(SkyRequestEvent<List<ListInterest>> skyRequestEvent,
                                          Context context
    ) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_interest);

        init(context);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getComplaintList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (resultObject.getInt("code") == 200) {
                        List<ListInterest> list = new ArrayList<>();
                        JSONArray array = resultObject.getJSONArray("interestedServiceStateTypes");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToListInterest(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));

                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        System.out.println("page ListInterest === " + request);
        requestQueue.add(request);
    }

    /**
     * Same as interestOurService but against url_interest_now, reading the 'interestedServiceType'
     * array.
     */
    public static void interestNow(SkyRequestEvent<List<ListInterestNow>> skyRequestEvent,
                                   Context context
    ) {
        if (base == null)
            base = context.getResources().getString(R.string.base);
        String url = base + context.getResources().getString(R.string.url_interest_now);

        init(context);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getComplaintList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (resultObject.getInt("code") == 200) {
                        List<ListInterestNow> list = new ArrayList<>();
                        JSONArray array = resultObject.getJSONArray("interestedServiceType");
                        for (int i = 0, size = array.length(); i < size; i++) {
                            list.add(jsonParse.convertToListInterestNow(array.getJSONObject(i)));
                        }
                        skyRequestEvent.onSuccess(list);
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));

                    }

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        System.out.println("page ListInterest === " + request);
        requestQueue.add(request);
    }

    /**
     * Looks up a corporate contract at its own address (check_info_contract_url), independent of base and base_url.
     */
    public static void getCheckInfoContract(SkyRequestEvent<InfoContractCorporate> skyRequestEvent,
                                            Context context,
                                            String contractNo
    ) {
        String url = context.getResources().getString(R.string.check_info_contract_url);

        init(context);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getComplaintList = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    // Status 0 means success, and the payload is the 'json_data' object. On any
                    // other status, json_data is read as text to form the error message. A missing
                    // 'status' makes getInt throw, which becomes a parse error.
                    if (resultObject.getInt("status") == 0) {
                        skyRequestEvent.onSuccess(jsonParse.convertToGetInfoCorporate(resultObject.getJSONObject("json_data")));
                    } else {
                        skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("status"), resultObject.getString("json_data"), 3));
                    }
                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("contractNo", contractNo);
        System.out.println("page ListInterest === " + request);
        requestQueue.add(request);

    }

    /**
     * Sends a record of apartment, family count, position and district and khoroo ids with a GET
     * to url_brochure. totalFamily goes as familyCount, and the int ids are sent as decimal text.
     * Code 1000 delivers the message text.
     */
    public static void sendBrochure(SkyRequestEvent<String> skyRequestEvent,
                                    Context context,
                                    String smartId,
                                    String apartment,
                                    String totalFamily,
                                    String lat,
                                    String lng,
                                    int districtId,
                                    int khorooId
    ) {
        String url = context.getResources().getString(R.string.url_brochure);
        init(context);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }
                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("sendBrochure = " + resultObject);
                    if (!resultObject.isNull("code")) {
                        if (resultObject.getInt("code") == 1000)
                            skyRequestEvent.onSuccess(resultObject.getString("message"));
                        else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("code"), resultObject.getString("message"), 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };

        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("smartId", smartId);
        request.addParameter("apartment", apartment);
        request.addParameter("familyCount", totalFamily);
        request.addParameter("lat", lat);
        request.addParameter("lng", lng);
        request.addParameter("districtId", "" + districtId);
        request.addParameter("khorooId", "" + khorooId);
        System.out.println("request = " + request);
        requestQueue.add(request);
    }

    /**
     * Asks count_family_url about one building. Status 0 delivers json_data.FMYCNT as a String.
     * Any other status gets that status with a fixed Cyrillic message, because no server text is
     * read on this path.
     */
    public static void getBairCount(SkyRequestEvent<String> skyRequestEvent, Context context, String buildingId) {
        if (base_url == null)
            base_url = context.getResources().getString(R.string.base_url);
        String url = base_url + context.getResources().getString(R.string.count_family_url);

        init(context);
        Response.Listener<NetworkResponse> listener = new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    if (response.getResult() instanceof String) {
                        skyRequestEvent.onError(SkyRequestError.parseError());
                        return;
                    }

                    JSONObject resultObject = (JSONObject) response.getResult();
                    System.out.println("getBairCount = " + resultObject);
                    JSONParse jsonParse = new JSONParse();
                    if (!resultObject.isNull("status")) {
                        if (resultObject.getInt("status") == 0) {
                            // FMYCNT is read with getString, so a numeric count arrives as text;
                            // 35 becomes "35". A missing json_data or FMYCNT throws and becomes a
                            // parse error.
                            skyRequestEvent.onSuccess(resultObject.getJSONObject("json_data").getString("FMYCNT"));
                        } else {
                            skyRequestEvent.onError(new SkyRequestError(resultObject.getInt("status"), "Хүсэлт амжилтгүй", 3));
                        }
                    } else
                        skyRequestEvent.onError(SkyRequestError.parseError());

                } catch (Exception e) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                } catch (Exception e1) {
                    skyRequestEvent.onError(SkyRequestError.parseError());
                }
            }
        };
        NetworkRequest request = new NetworkRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.addParameter("buildingId", buildingId);
        requestQueue.add(request);
    }

    /**
     * Callback pair that every public method reports through. Listeners here run on the thread
     * Volley delivers on, the main thread for this queue, while parseCachedData calls back on its
     * caller's thread. onSuccess may receive null from the list calls that treat an empty array as
     * no data. An exception thrown out of onSuccess inside most listeners here is caught by the
     * same try and followed by onError.
     */
    public interface SkyRequestEvent<T> {
        void onError(SkyRequestError skyRequestError);

        void onSuccess(T result);
    }

    /**
     * Variant whose success carries a second value of type V next to the main result; errors are
     * reported the same way as in SkyRequestEvent.
     */
    public interface SkyRequestExtEvent<T, V> {
        void onError(SkyRequestError skyRequestError);

        void onSuccess(T result, V resultExt);
    }
}
