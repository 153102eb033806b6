/*
 * Fills banner pages whose shared layout holds a step card, a weather card and a plan card. Each
 * bind hides all three and shows the one chosen by the BannerBean type. The step card compares
 * today's count with the L4M step target. The weather card combines a city name with OldNewWeather
 * data. The plan card queries PlanDaoImpl for today's records under the connected MAC. Clicks
 * report the card type through the abstract onItemClick.
 */
package com.evdeno.lefun.newVersion.main.health.banner;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdeno.lefun.Applct;
import com.evdeno.lefun.R;
import com.evdeno.lefun.newVersion.utils.OtherFunctionUtils;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.contr.BracltWeatherSet;
import com.melroRen.tjdmain.contr.Health_TodayPedo;
import com.melroRen.tjdmain.ctrls.RefreshWeather;
import com.melroRen.tjdmain.db.database.PlanDaoImpl;
import com.melroRen.tjdmain.db.enity.RecordData;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.tjd_module_base.log.core.TJDLog;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public abstract class BannerAdapter extends BaseBannerAdapter<BannerBean> {

    /**
     * These views are reassigned on every bindData call, so they point at the page bound most
     * recently, not at a fixed page.
     */
    private View banner_card_step;
    private View banner_card_weather;
    private View banner_card_plan;


    @Override
    protected void bindData(BaseViewHolder<BannerBean> holder, BannerBean data, int position, int pageSize) {
        banner_card_step = holder.itemView.findViewById(R.id.banner_card_step);
        banner_card_weather = holder.itemView.findViewById(R.id.banner_card_weather);
        banner_card_plan = holder.itemView.findViewById(R.id.banner_card_plan);

        // All three cards are hidden first because a holder may be reused for a page of another
        // type. A type other than 0, 1 or 2 leaves the page blank.
        banner_card_step.setVisibility(View.GONE);
        banner_card_weather.setVisibility(View.GONE);
        banner_card_plan.setVisibility(View.GONE);

        // 0: step card, 1: weather card, 2: plan card
        switch (data.getBannerType()) {
            case 0:
                banner_card_step.setVisibility(View.VISIBLE);
                banner_card_step.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(0);
                    }
                });
                updateStep(data.getData(), banner_card_step);
                break;
            case 1:
                banner_card_weather.setVisibility(View.VISIBLE);
                // On the weather card only the sync icon is clickable; the step and plan cards
                // react to a tap anywhere on the card.
                banner_card_weather.findViewById(R.id.iv_sync_weather).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(1);
                    }
                });
                updateWeather(data.getData(), banner_card_weather, data.getTagData());
                break;
            case 2:
                banner_card_plan.setVisibility(View.VISIBLE);
                banner_card_plan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(2);
                    }
                });
                // The plan card takes nothing from the BannerBean: its content is read from the
                // database on every bind.
                updatePlan(banner_card_plan);
                break;
        }
    }

    private void updateStep(Object data, View view) {
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        TextView tv_step_date = view.findViewById(R.id.tv_step_date);
        // The "yyyy-MM-dd" string loses its first five characters (year and dash), leaving
        // "MM-dd".
        tv_step_date.setText(dateStr.substring(5));

        // The data must be a TodayStepPageData or null; any other type throws ClassCastException.
        Health_TodayPedo.TodayStepPageData step = (Health_TodayPedo.TodayStepPageData) data;
        TextView tv_step_count = view.findViewById(R.id.tv_step_count);
        tv_step_count.setText("0");
        if (step != null) {
            tv_step_count.setText(step.step);
        }
        TextView tv_step_target = view.findViewById(R.id.tv_step_target);
        int target = L4M.getStepTarget();
        // The count is read back from the TextView, so a missing step object still parses as "0".
        // A non-numeric step string throws here. With a target of 8000 and 4500 steps, the tip is
        // formatted with 3500.
        int sc = Integer.parseInt(tv_step_count.getText().toString());
        if (sc < target) {
            String targetStrId = Applct.getInstance().getResources().getString(R.string.today_step_target_tips);
            tv_step_target.setText(String.format(Locale.US, targetStrId, target - sc));
        } else {
            // Reached when the count meets or exceeds the target, which includes a target of 0.
            tv_step_target.setText(R.string.today_step_target_tips_finish);
        }
    }

    private void updatePlan(View view) {
        String dateStr = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        TextView tv_plan_date = view.findViewById(R.id.tv_plan_date);
        tv_plan_date.setText(dateStr);
        TextView tv_plan_count = view.findViewById(R.id.tv_plan_count);
        TextView tv_plan_tips = view.findViewById(R.id.tv_plan_tips);
        String userMac = L4M.GetConnectedMAC();
        String todayStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Records are looked up by the connected device MAC and today's date as "yyyy-MM-dd". The
        // card shows how many there are and the title of the first one.
        List<RecordData> sports = PlanDaoImpl.getInstance(Applct.getInstance()).getRecord(userMac, todayStr);
        if (sports != null && sports.size() > 0) {
            tv_plan_count.setText(sports.size() + "");
            tv_plan_tips.setText(sports.get(0).getTitleName());
        } else {
            tv_plan_count.setText("0");
            // A null or empty result shows a count of 0 and the placeholder string.
            tv_plan_tips.setText(R.string.strId_wu);
        }
    }

    private void updateWeather(Object data, View view, Object tagData) {
        String dateStr = new SimpleDateFormat("MM-dd", Locale.US).format(new Date());
        TextView tv_weather_date = view.findViewById(R.id.tv_weather_date);
        tv_weather_date.setText(dateStr);

        TextView tv_weather_city = view.findViewById(R.id.tv_weather_city);
        // The tag data must be a String, or null when no city is known.
        String cityName = (String) tagData;
        if (!TextUtils.isEmpty(cityName)) {
            String language = Locale.getDefault().toString();
            //多语言下城市名只取前缀
            if (cityName.endsWith("市")) {
                // A trailing "市" is dropped, for example "X市" becomes "X", before any conversion.
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            TJDLog.log("本地语言环境:" + language);
            // Any default locale whose string lacks "zh" gets the name converted to uppercase,
            // toneless pinyin joined with no separator. The final true keeps non-Chinese
            // characters unchanged. If conversion throws, the stripped Chinese name is kept.
            if (!language.contains("zh")) {
                //转拼音
                HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
                format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                String pinyin;
                try {
                    pinyin = PinyinHelper.toHanYuPinyinString(cityName, format, "", true);
                    cityName = pinyin;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // An empty name leaves the city view alone here. It falls back to the weather data's own
        // city name only when weather data is present.
        if (!TextUtils.isEmpty(cityName)) {
            tv_weather_city.setText(cityName);
        }
        RefreshWeather.OldNewWeather weather = (RefreshWeather.OldNewWeather) data;
        if (weather == null) {
            // Without weather data only the date and city are updated; the temperature and type
            // views keep whatever they showed before.
            return;
        }
        BracltWeatherSet.WeatherSetData wsData = weather.weatherSetData;
        if (TextUtils.isEmpty(cityName)) {
            tv_weather_city.setText(wsData.wCityName);
        }
        TextView tv_weather_temp = view.findViewById(R.id.tv_weather_temp);
        // The values from weatherSetData are shown first and are replaced below when the three-day
        // data is used.
        tv_weather_temp.setText(wsData.wCurrent + "℃");
        TextView tv_weather_type = view.findViewById(R.id.tv_weather_type);

        TextView tv_weather_range = view.findViewById(R.id.tv_weather_range);
        tv_weather_range.setText(wsData.wHypothermia + " ~ " + wsData.wMegathermal + "℃");
        ImageView tv_weather_type_icon = view.findViewById(R.id.tv_weather_type_icon);
        // The icon is reset to "none" so a type code with no mapping shows that icon. The type
        // text is not reset, so it keeps its previous value in that case.
        tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_none);

        List<RefreshWeather.NewWeatherBean> newWeatherBeanList = weather.newWeatherBeanList;

        OtherFunctionUtils.OtherFunctionBean otherFunctionBean = OtherFunctionUtils.getOtherFunction();
        TJDLog.log("otherFunctionBean = " + new Gson().toJson(otherFunctionBean));
        // The three-day data is used only when the feature bean reports support and the list has
        // at least one entry. Only the first entry is shown, and it also replaces the temperature
        // and range.
        if (otherFunctionBean != null && otherFunctionBean.isSupportWeather3Day && newWeatherBeanList != null && newWeatherBeanList.size() > 0) {
            RefreshWeather.NewWeatherBean newWeather = newWeatherBeanList.get(0);
            showNewWeather(newWeather.type, tv_weather_type, tv_weather_type_icon);
            tv_weather_temp.setText(newWeather.current + "℃");
            tv_weather_range.setText(newWeather.min + " ~ " + newWeather.max + "℃");

        } else {
            // The older wType codes run 0 to 4. Any other value leaves the type text unchanged and
            // the "none" icon in place.
            switch (wsData.wType) {
                case 0:
                    tv_weather_type.setText(R.string.strId_weather_name_sky);
                    tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_sun);
                    break;
                case 1:
                    tv_weather_type.setText(R.string.strId_weather_name_overcast);
                    tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_partly_cloudy);
                    break;
                case 2:
                    tv_weather_type.setText(R.string.strId_weather_name_rain);
                    tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_rain);
                    break;
                case 3:
                    tv_weather_type.setText(R.string.strId_weather_name_snowing);
                    tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_snow);
                    break;
                case 4:
                    tv_weather_type.setText(R.string.strId_weather_name_cloudy);
                    tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_cloudy_day);
                    break;
            }
        }
    }

    /**
     * The newer type codes differ from wType: 1 is clear sky here but overcast there. Codes 4 to 8
     * all show rain, 0 keeps the defaults, and codes above 12 change nothing.
     */
    private void showNewWeather(int type, TextView tv_weather_type, ImageView tv_weather_type_icon) {
        switch (type) {
            case 0:
                //没数据不处理，保持默认
                break;
            case 1:
                tv_weather_type.setText(R.string.strId_weather_name_sky);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_sun);
                break;
            case 2:
                tv_weather_type.setText(R.string.strId_weather_name_overcast);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_partly_cloudy);
                break;
            case 3:
                tv_weather_type.setText(R.string.strId_weather_name_cloudy);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_cloudy_day);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                tv_weather_type.setText(R.string.strId_weather_name_rain);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_rain);
                break;
            case 9:
                tv_weather_type.setText(R.string.strId_weather_name_snowing);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_snow);
                break;
            case 10:
                tv_weather_type.setText(R.string.weather_wumai);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_wumai);
                break;
            case 11:
                tv_weather_type.setText(R.string.weather_shaceng);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_shaceng);
                break;
            case 12:
                tv_weather_type.setText(R.string.weather_longjuanfeng);
                tv_weather_type_icon.setImageResource(R.mipmap.ico_banner_weather_longjuanfeng);
                break;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses the same layout holding all three cards, which is why bindData switches
        // their visibility rather than picking a layout per type.
        return R.layout.new_banner_group;
    }

    /**
     * item点击事件
     */
    protected abstract void onItemClick(int cardType);
}
