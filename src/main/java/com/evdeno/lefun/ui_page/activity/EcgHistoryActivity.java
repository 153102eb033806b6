/*
 * Shows the ECG records of the connected device for one day and lets the user change that day. The
 * day lives in tv_date; onResume, a calendar pick (request code 0) and the day buttons all call
 * update_View with that text. update_View queries EcgDaoImpl by device MAC and date, then refills
 * the adapter with the records whose timestamp starts with the shown date. Tapping a row opens
 * EcgHisDataActivity with the record path taken from that row's view.
 */
package com.evdeno.lefun.ui_page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evdeno.lefun.R;
import com.evdeno.lefun.utils.StatusBarUtils;
import com.evdeno.lefun.views.Vw_EcgHisAdapter;
import com.evdeno.lefun.views.calendar.CalendarView;
import com.melroRen.tjdmain.L4M;
import com.melroRen.tjdmain.utils.L4DateUtils;
import com.melroRen.tjdmain.db.database.EcgDaoImpl;
import com.melroRen.tjdmain.db.enity.EcgData;

import java.util.LinkedList;
import java.util.List;

//心电历史界面
public class EcgHistoryActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "EcgHistoryActivity";
	private Activity mActivity;
	private TextView tv_date;
	private ListView listView;
	private ImageButton btn_left,btn_right;
	private String tempAddr;
	
	private List<Vw_EcgHisAdapter.ContentData> mdata = null;
	private Vw_EcgHisAdapter madapter = null;
	private EcgDaoImpl mEcgDaoImpl;
	/**
	 * Result of the last query for the connected device and date; it is replaced on each
	 * update_View call that finds a MAC.
	 */
	private List<EcgData> mEcgList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ecg_history);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.cl_blue);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the shown day whenever the screen comes back, including the first start, when
		// initView has already set today's date.
		update_View(tv_date.getText().toString(), true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one btn_right uses to open the calendar.
		if (requestCode == 0) {
			doReseult(requestCode,resultCode,data);
		}
	}

	public void doReseult(int requestCode, int resultCode, Intent data){
		// Only an OK result carries the Date extra; a cancelled calendar leaves the shown day
		// unchanged.
		if (requestCode == 0 && resultCode == RESULT_OK){
			String iInfoStr = data.getStringExtra("Date");
			tv_date.setText(iInfoStr);

			if(madapter != null){
				madapter.clear();
				madapter.add(null);
			}
			update_View(tv_date.getText().toString(), true);
		}
	}
	
	private void initView(){
		mActivity=this;
		btn_left=(ImageButton)findViewById(R.id.btn_left);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		tv_date= (TextView) findViewById(R.id.tv_date);
		// The date text is the only record of the selected day: update_View, the calendar and the
		// day buttons all read it back from here.
		tv_date.setText(L4DateUtils.getDate());

		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		mEcgDaoImpl = EcgDaoImpl.getInstance(mActivity);
		
		listView = (ListView) findViewById(R.id.tv_ecg_history);
		mdata = new LinkedList<>();
		madapter = new Vw_EcgHisAdapter((LinkedList) mdata, mActivity);
		
		listView.setAdapter(madapter);
		// 设置listView点击事件监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The path comes from the row's tvId_path text, not from the list data, so the row
				// layout must fill that view.
				TextView tv = (TextView) view.findViewById(R.id.tvId_path);
				startActivity(new Intent(mActivity, EcgHisDataActivity.class).putExtra("EcgPath", tv.getText().toString()));
			}
		});
	}


	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            // Moves forward one day only while the shown date is before today; both sides go
            // through getDate_1to01 first, so the string comparison sees the same format.
            case R.id.btn_next:
                String last_string = tv_date.getText().toString();
                String date_01 = L4DateUtils.getDate_1to01(last_string);
                String date_02 = L4DateUtils.getDate_1to01(L4DateUtils.getDate());
                if (date_01.compareTo(date_02) < 0) {
                    tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), 1));
                    update_View(tv_date.getText().toString(), true);
                }
                break;
            case R.id.btn_last:
				// Steps back one day with no lower limit.
				tv_date.setText(L4DateUtils.getDTStr_iToday(tv_date.getText().toString(), -1));
				update_View(tv_date.getText().toString(), true);
                break;
			case R.id.btn_left:
				finish();
				break;
			case R.id.btn_right:
				// Opens the calendar at the shown date; the chosen day comes back through
				// onActivityResult with request code 0.
				intent.setClass(mActivity, CalendarView.class);
				intent.putExtra("date", tv_date.getText().toString());
				startActivityForResult(intent, 0);

				break;
        }
    }
	
	
	public void update_View(String Date,boolean keyvalue){
		// Nothing happens when keyvalue is false or when no device MAC is available.
		if(keyvalue){
			String date = L4DateUtils.getDate_1to01(Date);
			tempAddr = L4M.GetConnectedMAC();
			if(tempAddr != null){
				mEcgList = mEcgDaoImpl.getEcg(tempAddr, date);
				// The adapter is cleared only when at least one record comes back; a null or empty
				// result leaves the current rows in place.
				if (mEcgList != null && mEcgList.size() > 0){
					madapter.clear();
					for (int i = 0; i < mEcgList.size(); i++){
						EcgData ecg = mEcgList.get(i);
						// Keeps only records whose first ten timestamp characters equal the shown
						// date after the same conversion; a timestamp shorter than ten characters
						// makes substring throw StringIndexOutOfBoundsException.
						if((ecg.getmDateTime().substring(0, 10)).equals(L4DateUtils.getDate_1to01(tv_date.getText().toString()))){
							madapter.add(new Vw_EcgHisAdapter.ContentData(ecg.getmDateTime(),
																	ecg.getmMentalStress(),
																	ecg.getmFatigueIndex(),
																	ecg.getmHeartAge(),
																	ecg.getmRelaxation(),
																	ecg.getmHeartVitality(),
																	ecg.getmSympathy(),
																	ecg.getmHealthSorce(),
																	ecg.getmHeartRate(),
																	ecg.getmHisPath()));
						}
					}
				}
			}
		}
	}
	
}
