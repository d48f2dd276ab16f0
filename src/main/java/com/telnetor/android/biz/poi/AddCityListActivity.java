/*
 * Runs a step-by-step address picker backed by the suggest endpoint. Each response fills the list,
 * and each tap appends the item's name to the header text. If the item has a nextType, the picker
 * requests the next level with that type and the item's value; if not, it returns the item's
 * coordinates and the recorded city, region and district to the caller. Moving down a level works
 * by changing type and lastSelectedValue before getListData, because initRequestParams rebuilds
 * the parameters from them on every request.
 */
package com.telnetor.android.biz.poi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListActivity;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.poi.bean.AddBean;
import com.telnetor.android.biz.poi.bean.AddCityBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCityListActivity extends BaseListActivity<AddCityBean> {

    ArrayList<String> names = new ArrayList<String>();
    @Override
    public int getLayout() {
        return R.layout.add_shop_list_city_layout;
    }
    /**
     * Both start empty, so the first request carries neither parameter and asks for the top level
     * of the hierarchy.
     */
    private String type = "";
    private String lastSelectedValue = "";

    private TextView cityTextView;
    private RelativeLayout cityLayout;
    /**
     * Ids and names stay empty until recordSelection sees that level, so a level that is never
     * picked reaches the caller as an empty string.
     */
    private String cityId = "";
    private String cityName = "";
    private String regionId = "";
    private String regionName = "";
    private String districtId = "";
    private String districtName = "";
    @Override
    public boolean initRequestParams() {
        url = ApiPaths.poiSuggestPath;

        paramMap = new HashMap<String, String>();
        // Only non-empty values are sent, which is how the top-level request differs from the
        // later, deeper ones.
        if(!TextUtils.isEmpty(type)){
            paramMap.put("type", type);
        }
        if(!TextUtils.isEmpty(lastSelectedValue)){
            paramMap.put("lastSelectedValue", lastSelectedValue);
        }
        return false;
    }


    @Override
    protected void httpError(VolleyError error) {
        super.httpError(error);
        showOnlyView(v_loadfailed);
    }

    @Override
    protected void httpSuccess(String response) {
        super.httpSuccess(response);

        // The response is parsed into a ResponseEntity whose data field holds an AddBean with the
        // suggestion list.
        ResponseEntity result = gson.fromJson(response, new AddBeanResponseType(this).getType());
        // Refreshing is completed before branching, so the list's refresh state is reset on
        // failure as well as on success.
        mPullToRefreshListView.onRefreshComplete();
        if (result == null) {
            showOnlyView(v_loadfailed);
        } else if (result.code != 200) {
            ViewUtils.showToast(mContext, "" + result.message);
            showOnlyView(v_loadfailed);
        }else{
            AddBean bean=  (AddBean) result.data;
            showOnlyView(v_content);
            // A missing or empty list leaves the adapter's earlier items in place while the
            // content view is shown.
            if(bean!=null&&bean.suggestEntityListList!=null&&!bean.suggestEntityListList.isEmpty()){
                adapter.setItems(bean.suggestEntityListList);
            }
        }
    }

    Handler handler = new AddCityListHandler(this);
    @Override
    public void initAdaper() {
        adapter = new AddCityAdapter(mContext);
    }
    @Override
    public void initView() {
        super.initView();
        setPageTitle("选择地址");
        cityTextView = (TextView) ViewUtils.findViewById(this, R.id.shopCity);
        cityLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.shopCityLayout);
        // Pull-to-refresh is off, so new data is loaded only through item taps in onItemClick.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions count header views, so they are subtracted; with one header, a tap at
        // position 3 reads adapter item 2.
        int hreaderCount= mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        AddCityBean data= adapter.getItem(position-hreaderCount);
        if(data!=null){
            recordSelection(data);
            // Adds a separating space only after the first name, so picks "A" then "B" give "A B",
            // not " A B".
            if(TextUtils.isEmpty(cityTextView.getText().toString().trim())){
                cityTextView.setText(cityTextView.getText().toString().trim() + data.name);
            }else{
                cityTextView.setText(cityTextView.getText().toString().trim() + " " + data.name);
            }
            // A non-empty nextType means there is a deeper level, so the picker reloads instead of
            // finishing.
            if(!TextUtils.isEmpty(data.nextType)){
                type = data.nextType;
                lastSelectedValue = data.value;
                cityLayout.setVisibility(View.VISIBLE);
                showOnlyView(v_loading);
                getListData();
            }else{
                Intent intent = new Intent();
                // The coordinates come only from the final item tapped; earlier levels contribute
                // only ids and names.
                intent.putExtra("lat", data.lat);
                intent.putExtra("lng", data.lng);


                intent.putExtra("cityId", cityId);
                intent.putExtra("cityName", cityName);

                intent.putExtra("districtId", districtId);
                intent.putExtra("districtName", districtName);
                intent.putExtra("regionId", regionId);
                intent.putExtra("regionName", regionName);

                // Spaces are removed, so the caller receives the names joined directly, for
                // example "AB".
                intent.putExtra("citys", cityTextView.getText().toString().trim().replaceAll(" ", ""));



                AddCityListActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void recordSelection(AddCityBean data){

        // Each pick overwrites the fields for its own level, and a currentType other than these
        // three leaves every field unchanged.
        if("city".equals(data.currentType)){
            this.cityId = data.value;
            this.cityName = data.name;
        }else if("region".equals(data.currentType)){
            this.regionId = data.value;
            this.regionName = data.name;
        }else if("district".equals(data.currentType)){
            this.districtId = data.value;
            this.districtName = data.name;
        }


    }

    private class AddCityAdapter extends ListAdapter<AddCityBean> {
        public AddCityAdapter(Context context) {
            super(context);
            Logger.info("======context===" + context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_word_list_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AddCityBean data = getItem(position);

            // The empty-string prefix turns a null name into the text "null" rather than passing
            // null to setText.
            viewHolder.wordText.setText(""+data.name);
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView wordText;

        public ViewHolder(View view) {
            this.wordText = (TextView) ViewUtils.findViewById(view, R.id.word_text);
        }
    }
}
