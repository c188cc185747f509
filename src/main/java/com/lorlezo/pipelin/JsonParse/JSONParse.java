/*
 * Converts org.json objects from server responses into the app's model objects, with one method
 * per model type. Each method creates a new model, copies selected keys into it through setters
 * and returns it. Most methods before convertToPackageList are lenient: they check isNull first,
 * so a missing or JSON-null key just leaves that setter uncalled. The later methods call getString
 * directly, so any absent key throws JSONException and that record is not converted.
 * convertJsonNumberSearchResult is the only method that calls another, passing each element of its
 * numbers array to convertJsonToNumber.
 */
package com.lorlezo.pipelin.JsonParse;

import android.content.Context;

import com.lorlezo.pipelin.Activity.Akt.InfoContractCorporate;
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
import com.lorlezo.pipelin.List.NumberM;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {

	/**
	 * Set only by the one-argument constructor; none of the conversion methods read it, so results
	 * do not depend on which constructor was used.
	 */
	private Context context;

	/**
	 * Leaves context null, which every method here tolerates because none of them touch it.
	 */
	public JSONParse() {

	}

	public JSONParse(Context context) {
		this.context = context;
	}

	/**
	 * districtname is optional, but districtid is read without an isNull guard. A record lacking
	 * the id, or holding a non-numeric id, throws JSONException rather than returning a
	 * half-filled model.
	 */
	public SkymediaMapDiscrict convertJsonToSkymediaMapDiscrict(JSONObject obj) throws JSONException {
		SkymediaMapDiscrict skymediaMapDiscrict = new SkymediaMapDiscrict();

		if (!obj.isNull("districtname"))
			skymediaMapDiscrict.setDistrictname(obj.getString("districtname"));

		skymediaMapDiscrict.setDistrictid(obj.getInt("districtid"));

		return skymediaMapDiscrict;
	}

	/**
	 * Both keys are optional, so an empty JSON object yields an empty model instead of an
	 * exception.
	 */
	public SkymediaMapKhoroo convertJsonToSkymediaMapKhoroo(JSONObject obj) throws JSONException {
		SkymediaMapKhoroo skymediaMapKhoroo = new SkymediaMapKhoroo();

		if (!obj.isNull("avenuename"))
			skymediaMapKhoroo.setAvenuename(obj.getString("avenuename"));

		if (!obj.isNull("avenueid"))
			skymediaMapKhoroo.setAvenueid(obj.getInt("avenueid"));

		return skymediaMapKhoroo;
	}

	/**
	 * All nine keys are optional and copied as strings. The two coordinates are not parsed to
	 * numbers here, so any numeric check falls to whoever reads them.
	 */
	public SkymediaMap convertJsonToSkymediaMap(JSONObject obj) throws JSONException {
		SkymediaMap skymediaMap = new SkymediaMap();

		if (!obj.isNull("avenuename"))
			skymediaMap.setAvenuename(obj.getString("avenuename"));

		if (!obj.isNull("bstatusname"))
			skymediaMap.setBstatusname(obj.getString("bstatusname"));

		if (!obj.isNull("buildingname"))
			skymediaMap.setBuildingname(obj.getString("buildingname"));

		if (!obj.isNull("districtname"))
			skymediaMap.setDistrictname(obj.getString("districtname"));

		if (!obj.isNull("family"))
			skymediaMap.setFamily(obj.getString("family"));

		if (!obj.isNull("orts"))
			skymediaMap.setOrts(obj.getString("orts"));

		if (!obj.isNull("ownername"))
			skymediaMap.setOwnername(obj.getString("ownername"));

		if (!obj.isNull("coordinate1"))
			skymediaMap.setCoordinate1(obj.getString("coordinate1"));

		if (!obj.isNull("coordinate2"))
			skymediaMap.setCoordinate2(obj.getString("coordinate2"));

		return skymediaMap;
	}

	/**
	 * The server's "id" key is stored through setCode, not an id setter. is_skymedia and
	 * is_brochure stay as strings, so callers compare text rather than booleans.
	 */
	public LoginList convertLogin(JSONObject obj) throws JSONException {
		LoginList list = new LoginList();

		if (!obj.isNull("id"))
			list.setCode(obj.getString("id"));

		if (!obj.isNull("firstname"))
			list.setFirstname(obj.getString("firstname"));

		if (!obj.isNull("lastname"))
			list.setLastname(obj.getString("lastname"));

		if (!obj.isNull("branch_name"))
			list.setBranchName(obj.getString("branch_name"));

		if (!obj.isNull("file_picture"))
			list.setImage(obj.getString("file_picture"));

		if (!obj.isNull("mobile"))
			list.setMobile(obj.getString("mobile"));

		if (!obj.isNull("register"))
			list.setRegister(obj.getString("register"));

		if (!obj.isNull("is_skymedia"))
			list.setIsSkymedia(obj.getString("is_skymedia"));

		if (!obj.isNull("email"))
			list.setEmail(obj.getString("email"));

		if (!obj.isNull("is_brochure"))
			list.setIsBrochure(obj.getString("is_brochure"));

		return list;
	}

	/**
	 * Many JSON keys map to setters with different names: accountant_name and accountant_phone go
	 * to the Nybo setters, company_director and director_phone go to the Ceo setters, company_crm
	 * goes to setUserID and location_district_id goes to setDuureg. Renaming a key on either side
	 * must keep these pairs aligned. Latitude and longitude are kept as strings.
	 */
	public CorprateList convertCorprateList(JSONObject obj) throws JSONException {
		CorprateList list = new CorprateList();

		if (!obj.isNull("id"))
			list.setId(obj.getString("id"));

		if (!obj.isNull("dedicatedEngineer"))
			list.setDedicatedEngineer(obj.getString("dedicatedEngineer"));

		if (!obj.isNull("company_name"))
			list.setName(obj.getString("company_name"));

		if (!obj.isNull("company_register"))
			list.setRegister(obj.getString("company_register"));

		if (!obj.isNull("company_address"))
			list.setAddress(obj.getString("company_address"));

		if (!obj.isNull("accountant_name"))
			list.setNyboname(obj.getString("accountant_name"));

		if (!obj.isNull("accountant_phone"))
			list.setNybonumber(obj.getString("accountant_phone"));

		if (!obj.isNull("email"))
			list.setEmail(obj.getString("email"));

		if (!obj.isNull("company_logo"))
			list.setLogo(obj.getString("company_logo"));

		if (!obj.isNull("company_operation"))
			list.setAction(obj.getString("company_operation"));

		if (!obj.isNull("company_director"))
			list.setCeoname(obj.getString("company_director"));

		if (!obj.isNull("director_phone"))
			list.setCeonumber(obj.getString("director_phone"));

		if (!obj.isNull("coordinat_lat"))
			list.setLat(obj.getString("coordinat_lat"));

		if (!obj.isNull("coordinat_long"))
			list.setLng(obj.getString("coordinat_long"));

		if (!obj.isNull("company_workers"))
			list.setEmployees(obj.getString("company_workers"));

		if (!obj.isNull("company_phone"))
			list.setPhoneNumber(obj.getString("company_phone"));

		if (!obj.isNull("company_type"))
			list.setType(obj.getString("company_type"));

		if (!obj.isNull("company_contract"))
			list.setContract(obj.getString("company_contract"));

		if (!obj.isNull("company_crm"))
			list.setUserID(obj.getString("company_crm"));

		if (!obj.isNull("location_district_id"))
			list.setDuureg(obj.getString("location_district_id"));

		if (!obj.isNull("location_khoroo_id"))
			list.setKhoroo(obj.getString("location_khoroo_id"));

		if (!obj.isNull("district_name"))
			list.setDuuregName(obj.getString("district_name"));

		if (!obj.isNull("khoroo_name"))
			list.setKhorooName(obj.getString("khoroo_name"));

		if (!obj.isNull("promoHistory"))
			list.setPromotion(obj.getString("promoHistory"));

		if (!obj.isNull("other"))
			list.setOther(obj.getString("other"));

		if (!obj.isNull("aimag_name"))
			list.setAimag(obj.getString("aimag_name"));

		return list;
	}

	/**
	 * Camel-case keys are copied one by one, all optional. The key-to-setter names differ in
	 * places, such as interestedServiceType to setNowInterestType and numberPresented to
	 * setPresented.
	 */
	public MeetingList convertMeetingList(JSONObject obj) throws JSONException {
		MeetingList list = new MeetingList();

		if (!obj.isNull("id"))
			list.setId(obj.getString("id"));

		if (!obj.isNull("interestedServiceType"))
			list.setNowInterestType(obj.getString("interestedServiceType"));

		if (!obj.isNull("companyId"))
			list.setCompanyID(obj.getString("companyId"));

		if (!obj.isNull("meetingDate"))
			list.setMeetingDate(obj.getString("meetingDate"));

		if (!obj.isNull("companyEmployee"))
			list.setEmployee(obj.getString("companyEmployee"));

		if (!obj.isNull("employeeAppointment"))
			list.setWorkersAppointment(obj.getString("employeeAppointment"));

		if (!obj.isNull("numberPresented"))
			list.setPresented(obj.getString("numberPresented"));

		if (!obj.isNull("companyWorkers"))
			list.setWorkers(obj.getString("companyWorkers"));

		if (!obj.isNull("hasInterestedOurServices"))
			list.setHasInterestedOurServices(obj.getString("hasInterestedOurServices"));

		if (!obj.isNull("nextMeetingDate"))
			list.setNextMeetingDate(obj.getString("nextMeetingDate"));

		if (!obj.isNull("currentServices"))
			list.setCurrentServices(obj.getString("currentServices"));

		if (!obj.isNull("currentServiceEndDate"))
			list.setCurrentServiceEndDate(obj.getString("currentServiceEndDate"));

		if (!obj.isNull("meetingSummary"))
			list.setSummary(obj.getString("meetingSummary"));

		if (!obj.isNull("companyNeeds"))
			list.setNeeds(obj.getString("companyNeeds"));

		if (!obj.isNull("regUser"))
			list.setRegUser(obj.getString("regUser"));

		if (!obj.isNull("companyName"))
			list.setName(obj.getString("companyName"));

		if (!obj.isNull("currentMobileServices"))
			list.setCurrentMobileService(obj.getString("currentMobileServices"));

		if (!obj.isNull("currentMobileServiceEndDate"))
			list.setCurrentMobileServiceEndDate(obj.getString("currentMobileServiceEndDate"));

		return list;
	}

	/**
	 * Numbers are set only when company_numbers exists and is non-empty. So a missing key, a null
	 * value and an empty array all leave the model's numbers unset, rather than set to an empty
	 * list.
	 */
	public LorlezoNumberList convertLorlezoList(JSONObject obj) throws JSONException {
		LorlezoNumberList list = new LorlezoNumberList();

		if (!obj.isNull("company_numbers")) {
			// getJSONArray throws JSONException if the key holds something other than an array,
			// for example a single string.
			JSONArray members = obj.getJSONArray("company_numbers");
			List<String> memberList = new ArrayList<String>();
			if (members.length() > 0) {

				// Writes the array length and the collected list to standard output on every call
				// that finds numbers.
				System.out.println("length: " + members.length());
				for (int x = 0; x < members.length(); x++) {
					// Each element is read with getString, so the list keeps the server's array
					// order.
					memberList.add(members.getString(x));
				}

				list.setNumbers(memberList);
				System.out.println("memberList: " + memberList);
			}
		}
		return list;

	}

	/**
	 * Only the six upper-case keys are read. JSON keys are case-sensitive, so lower-case variants
	 * of these names would be ignored.
	 */
	public SkymediaList convertSkymedia(JSONObject obj) throws JSONException {
		SkymediaList list = new SkymediaList();

		if (!obj.isNull("CONTRACTNO"))
			list.setContractNo(obj.getString("CONTRACTNO"));

		if (!obj.isNull("SERVICENAME"))
			list.setServiceName(obj.getString("SERVICENAME"));

		if (!obj.isNull("CONTRACTSTATUSNAME"))
			list.setContractStatus(obj.getString("CONTRACTSTATUSNAME"));

		if (!obj.isNull("STATUSNAME"))
			list.setStatusName(obj.getString("STATUSNAME"));
		if (!obj.isNull("NET_SPEED"))
			list.setNetSpeed(obj.getString("NET_SPEED"));

		if (!obj.isNull("IP_SPEED"))
			list.setIpSpeed(obj.getString("IP_SPEED"));

		return list;
	}

	/**
	 * Wraps just the "id" key; every other key in the object is ignored.
	 */
	public CompanyID convertCompanyID(JSONObject obj) throws JSONException {
		CompanyID companyID = new CompanyID();

		if (!obj.isNull("id"))
			companyID.setCompanyID(obj.getString("id"));

		return companyID;
	}

	/**
	 * Reads an id/name pair, both optional; convertJsonToAimag and convertJsonToKhoroo below
	 * follow the same pattern for their own types.
	 */
	public Sum convertJsonToSum(JSONObject obj) throws JSONException {
		Sum sum = new Sum();

		if (!obj.isNull("id"))
			sum.setId(obj.getString("id"));

		if (!obj.isNull("name"))
			sum.setName(obj.getString("name"));

		return sum;
	}

	public Aimag convertJsonToAimag(JSONObject obj) throws JSONException {
		Aimag aimag = new Aimag();

		if (!obj.isNull("id"))
			aimag.setId(obj.getString("id"));

		if (!obj.isNull("name"))
			aimag.setName(obj.getString("name"));

		return aimag;
	}

	public Khoroo convertJsonToKhoroo(JSONObject obj) throws JSONException {
		Khoroo khoroo = new Khoroo();

		if (!obj.isNull("id"))
			khoroo.setId(obj.getString("id"));

		if (!obj.isNull("name"))
			khoroo.setName(obj.getString("name"));

		return khoroo;
	}

	/**
	 * Same optional id/name copy as the methods above, into an ActionList.
	 */
	public ActionList convertToActionList(JSONObject obj) throws JSONException {
		ActionList list = new ActionList();

		if (!obj.isNull("id"))
			list.setId(obj.getString("id"));

		if (!obj.isNull("name"))
			list.setName(obj.getString("name"));

		return list;
	}

	public NumberSearchResult convertJsonNumberSearchResult(JSONObject obj) throws JSONException {

		NumberSearchResult numberSearchResult = new NumberSearchResult();

		// page may arrive as text or as a number. Text goes through Integer.parseInt, so "3"
		// becomes 3, while "3a" throws an unchecked NumberFormatException that the throws clause
		// does not list.
		if (!obj.isNull("page"))
			numberSearchResult.setPage(obj.get("page") instanceof String ? Integer.parseInt(obj.getString("page"))
					: obj.getInt("page"));

		// Only the integer 1 counts as true: 1 gives true, while 0 and 2 both give false.
		if (!obj.isNull("hasNextPage"))
			numberSearchResult.setHasNextPage((obj.getInt("hasNextPage")) == 1);

		if (!obj.isNull("count"))
			numberSearchResult.setCount(obj.getInt("count"));

		if (!obj.isNull("service"))
			numberSearchResult.setService(obj.getString("service"));

		if (!obj.isNull("affix"))
			numberSearchResult.setAffix(obj.getString("affix"));

		if (!obj.isNull("prefix"))
			numberSearchResult.setPrefix(obj.getString("prefix"));

		if (!obj.isNull("Type"))
			numberSearchResult.setType(obj.getString("Type"));

		// Unlike convertLorlezoList, an empty numbers array still sets an empty list here. A
		// missing or null key leaves the list unset.
		if (!obj.isNull("numbers")) {
			List<NumberM> numberList = new ArrayList<NumberM>();

			JSONArray numberArray = obj.getJSONArray("numbers");
			for (int i = 0; i < numberArray.length(); i++) {
				// Each element must be a JSON object, otherwise getJSONObject throws and the whole
				// search result is lost.
				JSONObject numberJsonObject = numberArray.getJSONObject(i);

				// Delegates each element to convertJsonToNumber, so the per-number parsing rules
				// below apply to every entry.
				NumberM number = this.convertJsonToNumber(numberJsonObject);
				numberList.add(number);
			}
			numberSearchResult.setNumberList(numberList);
		}

		return numberSearchResult;
	}

	/**
	 * The same number-or-text handling is applied to four numeric keys, so servers that quote
	 * numbers and servers that don't both parse.
	 */
	public NumberM convertJsonToNumber(JSONObject obj) throws JSONException {
		NumberM number = new NumberM();

		if (!obj.isNull("PhoneId")) {
			// A quoted id is parsed as long; for example "00123" becomes 123, so leading zeros are
			// lost in the id.
			if (obj.get("PhoneId") instanceof String)
				number.setId(Long.parseLong(obj.getString("PhoneId")));
			else
				number.setId(obj.getLong("PhoneId"));
		}

		// The phone number itself stays a string, which keeps any leading zeros that parsing would
		// drop.
		if (!obj.isNull("PhoneNumber"))
			number.setNumberM(obj.getString("PhoneNumber"));

		if (!obj.isNull("PhoneType")) {
			if (obj.get("PhoneType") instanceof String)
				number.setNumberType(Integer.parseInt(obj.getString("PhoneType")));
			else
				number.setNumberType(obj.getInt("PhoneType"));
		}

		if (!obj.isNull("CreateDateTime"))
			number.setCreateDateTime(obj.getString("CreateDateTime"));

		// priceType and dualtype are converted the same way as PhoneType. Non-numeric text in any
		// of them raises NumberFormatException.
		if (!obj.isNull("priceType")) {
			if (obj.get("priceType") instanceof String)
				number.setPriceType(Integer.parseInt(obj.getString("priceType")));
			else
				number.setPriceType(obj.getInt("priceType"));
		}

		if (!obj.isNull("dualtype")) {
			if (obj.get("dualtype") instanceof String)
				number.setDualType(Integer.parseInt(obj.getString("dualtype")));
			else
				number.setDualType(obj.getInt("dualtype"));
		}

		return number;
	}

	/**
	 * The id accepts either a quoted or a bare number, parsed as long in both cases.
	 */
	public Prefix convertJsonToPrefix(JSONObject obj) throws JSONException {
		Prefix prefix = new Prefix();

		if (!obj.isNull("id"))
			prefix.setId(obj.get("id") instanceof String ? Long.parseLong(obj.getString("id")) : obj.getLong("id"));

		if (!obj.isNull("pref"))
			prefix.setPref(obj.getString("pref"));

		if (!obj.isNull("preftype"))
			prefix.setPrefType(obj.getString("preftype"));

		// activated becomes true only for exactly "1" or the number 1. Text like "true" or "01"
		// yields false.
		if (!obj.isNull("activated")) {
			if (obj.get("activated") instanceof String)
				prefix.setIsActivated(obj.getString("activated").equals("1"));
			else
				prefix.setIsActivated(obj.getInt("activated") == 1);
		}

		// Both timestamps are kept as raw strings with no date parsing.
		if (!obj.isNull("modified_at"))
			prefix.setModifiedAt(obj.getString("modified_at"));

		if (!obj.isNull("order_at"))
			prefix.setOrderAt(obj.getString("order_at"));

		return prefix;
	}

	/**
	 * Builds a Prefix from a bare string rather than JSON, and prints it to standard output first.
	 * An empty string leaves pref unset, while a null argument throws NullPointerException at the
	 * equals call.
	 */
	public Prefix convertJsonToPrefixSoyombo(String pref) throws JSONException {
		Prefix prefix = new Prefix();
		System.out.println("c === " + pref);
		if (!pref.equals(""))
			prefix.setPref(pref);

		return prefix;
	}

	/**
	 * Both keys are required. result_code is stored as text through setSuccess, so callers decide
	 * which codes mean success.
	 */
	public ResultItem convertJsonToResult(JSONObject c) throws JSONException {
		ResultItem item = new ResultItem();
		item.setMessage(c.getString("message"));
		item.setSuccess(c.getString("result_code"));
		return item;
	}

	/**
	 * Strict from here on: every key is read with getString, so a single missing key throws
	 * JSONException.
	 */
	public PackageList convertToPackageList(JSONObject c) throws JSONException {
		PackageList list = new PackageList();
		list.setType(c.getString("type"));
		list.setName(c.getString("name"));
		return list;
	}

	/* Skymedia */
	public DistrictList convertToDistrictList(JSONObject c) throws JSONException {
		// Maps districtId and districtName; either one absent throws instead of producing a
		// partial entry.
		DistrictList list = new DistrictList();
		list.setId(c.getString("districtId"));
		list.setName(c.getString("districtName"));
		return list;
	}

	public KhorooList convertToKhorooList(JSONObject c) throws JSONException {
		KhorooList list = new KhorooList();
		list.setId(c.getString("khorooId"));
		list.setName(c.getString("khorooName"));
		return list;
	}

	/**
	 * All five building keys are required, including owner and locationInfo. An entry missing any
	 * of them fails as a whole.
	 */
	public BuildingList convertToBuildingList(JSONObject c) throws JSONException {
		BuildingList list = new BuildingList();
		list.setId(c.getString("buildingId"));
		list.setName(c.getString("buildingName"));
		list.setStatusName(c.getString("buildingStatusName"));
		list.setOwner(c.getString("owner"));
		list.setLocationInfo(c.getString("locationInfo"));
		return list;
	}

	/**
	 * Keeps only ortsNo from the object.
	 */
	public OrtsList convertToOrtsList(JSONObject c) throws JSONException {
		OrtsList list = new OrtsList();
		list.setOrtsNo(c.getString("ortsNo"));
		return list;
	}

	/**
	 * Stores the processStatusName text as the status.
	 */
	public OrtsListStatus convertToOrtsStatusList(JSONObject c) throws JSONException {
		OrtsListStatus ortsList = new OrtsListStatus();
		ortsList.setStatus(c.getString("processStatusName"));
		return ortsList;
	}

	/**
	 * The user's key userPkId becomes the id, and username becomes the name.
	 */
	public StaffTypeList convertToStaffTypeList(JSONObject c) throws JSONException {
		StaffTypeList list = new StaffTypeList();
		list.setId(c.getString("userPkId"));
		list.setName(c.getString("username"));
		return list;
	}

	public ServiceList convertToServiceList(JSONObject c) throws JSONException {
		ServiceList list = new ServiceList();
		list.setId(c.getString("serviceId"));
		list.setName(c.getString("serviceName"));
		return list;
	}

	/**
	 * Thirteen required keys. doorNo goes to setToot and totalUserCount to setUserCount, and all
	 * values stay strings, including the count.
	 */
	public SkymediaPromotion convertToSkymediaPromotion(JSONObject c) throws JSONException {
		SkymediaPromotion skymediaPromotion = new SkymediaPromotion();
		skymediaPromotion.setCode(c.getString("code"));
		skymediaPromotion.setMessage(c.getString("message"));
		skymediaPromotion.setUserCount(c.getString("totalUserCount"));
		skymediaPromotion.setDistrictName(c.getString("districtName"));
		skymediaPromotion.setKhorooName(c.getString("khorooName"));
		skymediaPromotion.setBuildingName(c.getString("buildingName"));
		skymediaPromotion.setOrts(c.getString("orts"));
		skymediaPromotion.setToot(c.getString("doorNo"));
		skymediaPromotion.setContractNo(c.getString("contractNo"));
		skymediaPromotion.setStatusName(c.getString("statusName"));
		skymediaPromotion.setTemproryDay(c.getString("temproryDay"));
		skymediaPromotion.setTerminationDay(c.getString("terminationDay"));
		skymediaPromotion.setContractStatusName(c.getString("contractStatusName"));
		return skymediaPromotion;
	}

	/**
	 * The owner-suffixed keys ortsOwn and doorNoOwn feed the plain setters, and buildingNameTree
	 * becomes the address.
	 */
	public ContractInfo convertToContractInfo(JSONObject c) throws JSONException {
		ContractInfo contractInfo = new ContractInfo();
		contractInfo.setAddress(c.getString("buildingNameTree"));
		contractInfo.setOrts(c.getString("ortsOwn"));
		contractInfo.setToot(c.getString("doorNoOwn"));
		contractInfo.setContractNo(c.getString("contractNo"));
		return contractInfo;
	}

	/**
	 * service_order_result is copied alongside code and message. All three must be present, even
	 * when the order failed.
	 */
	public OrderResult convertToOrderResult(JSONObject c) throws JSONException {
		OrderResult orderResult = new OrderResult();
		orderResult.setCode(c.getString("code"));
		orderResult.setMessega(c.getString("message"));
		orderResult.setServiceOrderMessage(c.getString("service_order_result"));
		return orderResult;
	}

	/**
	 * Fourteen required keys copied as strings, including lat, lng and both dates. Any missing key
	 * aborts the note.
	 */
	public NoteList convertToNoteList(JSONObject c) throws JSONException {
		NoteList noteList = new NoteList();
		noteList.setId(c.getString("id"));
		noteList.setRegUserId(c.getString("regUserId"));
		noteList.setRegUserInfo(c.getString("regUserInfo"));
		noteList.setDistrictId(c.getString("districtId"));
		noteList.setDistrictName(c.getString("districtName"));
		noteList.setKhorooId(c.getString("khorooId"));
		noteList.setKhorooName(c.getString("khorooName"));
		noteList.setBuildingId(c.getString("buildingId"));
		noteList.setBuildingName(c.getString("buildingName"));
		noteList.setWorkNote(c.getString("workNote"));
		noteList.setLat(c.getString("lat"));
		noteList.setLng(c.getString("lng"));
		noteList.setRegDate(c.getString("regDate"));
		noteList.setUpdateDate(c.getString("updateDate"));
		return noteList;
	}

	/**
	 * Like the note conversion, every key is required. urkh, orts and usageSeason stay strings,
	 * with no validation.
	 */
	public BairList convertToBairList(JSONObject c) throws JSONException {
		BairList bairList = new BairList();
		bairList.setId(c.getString("id"));
		bairList.setRegUserId(c.getString("regUserId"));
		bairList.setRegUserInfo(c.getString("regUserInfo"));
		bairList.setDistrict(c.getString("district"));
		bairList.setKhoroo(c.getString("khoroo"));
		bairList.setUrkh(c.getString("urkh"));
		bairList.setOrts(c.getString("orts"));
		bairList.setApartmentFloor(c.getString("apartmentFloor"));
		bairList.setApartmentCompany(c.getString("apartmentCompany"));
		bairList.setCustomerName(c.getString("customerName"));
		bairList.setRegDate(c.getString("regDate"));
		bairList.setUpdateDate(c.getString("updateDate"));
		bairList.setMobile(c.getString("mobile"));
		bairList.setUsageSeason(c.getString("usageSeason"));
		return bairList;
	}

	/**
	 * Reads a code/name pair, both required.
	 */
	public StateList convertToStateList(JSONObject c) throws JSONException {
		StateList stateList = new StateList();
		stateList.setCode(c.getString("code"));
		stateList.setName(c.getString("name"));
		return stateList;
	}

	/**
	 * convertToTypeList, convertToTypeList1 and convertToTypeList2 read the same id and type_name
	 * keys and differ only in the model class they return.
	 */
	public TypeList convertToTypeList(JSONObject c) throws JSONException {
		TypeList typeList = new TypeList();
		typeList.setId(c.getString("id"));
		typeList.setName(c.getString("type_name"));
		return typeList;
	}

	public TypeList1 convertToTypeList1(JSONObject c) throws JSONException {
		TypeList1 typeList = new TypeList1();
		typeList.setId(c.getString("id"));
		typeList.setName(c.getString("type_name"));
		return typeList;
	}

	public TypeList2 convertToTypeList2(JSONObject c) throws JSONException {
		TypeList2 typeList = new TypeList2();
		typeList.setId(c.getString("id"));
		typeList.setName(c.getString("type_name"));
		return typeList;
	}

	/**
	 * Eight required lower-case keys. The underscore names map to setters with matching
	 * underscores, such as corp_reg to setCorp_reg.
	 */
	public LorlezoInfo convertToLorlezoInfo(JSONObject c) throws JSONException {
		LorlezoInfo skyInfo = new LorlezoInfo();
		skyInfo.setAddress(c.getString("address"));
		skyInfo.setRegister(c.getString("register"));
		skyInfo.setFirstname(c.getString("firstname"));
		skyInfo.setLastname(c.getString("lastname"));
		skyInfo.setFamily_name(c.getString("family_name"));
		skyInfo.setCorp_reg(c.getString("corp_reg"));
		skyInfo.setCorp_name(c.getString("corp_name"));
		skyInfo.setContacts(c.getString("contacts"));
		return skyInfo;
	}

	/**
	 * Most keys are upper-case, but email and address are lower-case. Key case matters here, so
	 * changing either spelling on the server makes this throw.
	 */
	public SkymediaInfo convertToSkymediaInfo(JSONObject c) throws JSONException {
		SkymediaInfo skyInfo = new SkymediaInfo();
		skyInfo.setContractNo(c.getString("CONTRACTNO"));
		skyInfo.setLastname(c.getString("LASTNAME"));
		skyInfo.setFirstname(c.getString("FIRSTNAME"));
		skyInfo.setRes(c.getString("REGISTERNO"));
		skyInfo.setPhone(c.getString("PHONENO"));
		skyInfo.setEmail(c.getString("email"));
		skyInfo.setServicename(c.getString("SERVICENAME"));
		// CONTRACTSTATUSNAME goes to setContstatusnamem, and REGISTERNO goes to setRes above.
		skyInfo.setContstatusnamem(c.getString("CONTRACTSTATUSNAME"));
		skyInfo.setStatusname(c.getString("STATUSNAME"));
		skyInfo.setContractType(c.getString("CONTRACTTYPE"));
		skyInfo.setAddress(c.getString("address"));
		skyInfo.setDuureg(c.getString("DISTRICTNAME"));
		// AVENUENAME feeds the khoroo setter and BUILDINGNAME feeds the bair setter.
		skyInfo.setKhoroo(c.getString("AVENUENAME"));
		skyInfo.setBair(c.getString("BUILDINGNAME"));
		return skyInfo;
	}

	/**
	 * Twelve required keys. decided_at and the other values must exist even for open complaints,
	 * or the conversion throws.
	 */
	public ComplaintModel convertToComplaintModel(JSONObject c) throws JSONException {
		ComplaintModel complaint = new ComplaintModel();
		complaint.setType1_name(c.getString("type1_name"));
		complaint.setType2_name(c.getString("type2_name"));
		complaint.setType3_name(c.getString("type3_name"));
		complaint.setCust_phone(c.getString("cust_phone"));
		complaint.setCall_phone(c.getString("call_phone"));
		complaint.setBack_phone(c.getString("back_phone"));
		complaint.setCust_name(c.getString("cust_name"));
		complaint.setComments(c.getString("comments"));
		complaint.setCreated_at(c.getString("created_at"));
		complaint.setIssue_state(c.getString("issue_state"));
		complaint.setDecided_at(c.getString("decided_at"));
		// The JSON key is decide_comment, while the setter is setDecided_comment.
		complaint.setDecided_comment(c.getString("decide_comment"));

		return complaint;
	}

	/**
	 * Requires both name and id; convertToListInterestNow below does the same for its own type.
	 */
	public ListInterest convertToListInterest(JSONObject c) throws JSONException {
		ListInterest interest = new ListInterest();
		interest.setName(c.getString("name"));
		interest.setId(c.getString("id"));

		return interest;
	}

	public ListInterestNow convertToListInterestNow(JSONObject c) throws JSONException {
		ListInterestNow interestNow = new ListInterestNow();
		interestNow.setName(c.getString("name"));
		interestNow.setId(c.getString("id"));

		return interestNow;
	}

	/**
	 * Lenient, unlike the methods around it: every upper-case key is optional. CUST_NAME fills
	 * setFname and CERT_NBR fills setRd.
	 */
	public ChildInfo convertJsonToChildInfo(JSONObject obj) throws JSONException {
		ChildInfo child = new ChildInfo();

		if (!obj.isNull("CUST_NAME"))
			child.setFname(obj.getString("CUST_NAME"));

		if (!obj.isNull("LAST_NAME"))
			child.setLname(obj.getString("LAST_NAME"));

		if (!obj.isNull("FAMILY_NAME"))
			child.setFamilyName(obj.getString("FAMILY_NAME"));

		if (!obj.isNull("CERT_NBR"))
			child.setRd(obj.getString("CERT_NBR"));

		if (!obj.isNull("EMAIL"))
			child.setEmail(obj.getString("EMAIL"));

		if (!obj.isNull("CONTACTS"))
			child.setContact(obj.getString("CONTACTS"));

		if (!obj.isNull("ADDRESS"))
			child.setAddress(obj.getString("ADDRESS"));

		return child;
	}

	/**
	 * Builds a model class from the activity package rather than the List package. All three
	 * upper-case keys are required.
	 */
	public InfoContractCorporate convertToGetInfoCorporate(JSONObject c) throws JSONException {
		InfoContractCorporate contractCorporate = new InfoContractCorporate();
		contractCorporate.setContractNo(c.getString("CONTRACTNO"));
		contractCorporate.setFirstname(c.getString("FIRSTNAME"));
		contractCorporate.setLocation(c.getString("LOCATION"));

		return contractCorporate;
	}

}
