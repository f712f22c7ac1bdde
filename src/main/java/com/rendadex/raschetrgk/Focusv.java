/*
 * Computes a focal distance, an exposure count, and per-exposure and film lengths for the pipe and
 * scheme held in shared preferences. onCreate loads the diameter, the nominal and radiographed
 * thickness and the scheme index from the general "MyPref" store, shows the matching scheme
 * picture and then calls ggfokus. ggfokus reads the radiographed thickness back from its TextView,
 * takes the spot size from the selected position's store and writes its results only to TextViews.
 * The exposure count is parsed back from one of them. Saving stores the shown focal distance in
 * "MyPref" and opens MainActivity.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Focusv extends Activity implements OnClickListener {

	
	Button sohr, otmena;
	TextView Diam, tolschina, fokus, fokusf, N, L, Lplenki, title_fokus;
	SharedPreferences sPref,sPref0;
	final String SAVEDF = "saved_pyatno";
	final String SAVED_CHUVSTVO = "saved_chuvstvo";
	final String SAVED_DIAM = "saved_diam";
	final String SAVED_TOLSCHRAD = "saved_tolschrad";
	final String SAVED_TOLSCHNOM = "saved_tolschnom";
	final String SAVED_TOLSCH = "saved_tolsch";
	final String SAVED_FOKUS = "saved_fokus";

	/**
	 * Never assigned, so it stays 0 and a missing "Koef" reads as 0, which matches no scheme.
	 */
	int SAVED_SHEMA;
	final int SAVEDP = 0;
	ImageView shema;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.focusv);
		
		
		
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7fa40f")));
			ImageView icon = (ImageView)findViewById(android.R.id.home);
			icon.setPadding(47, 0, 17, 0);
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	
    			getWindow().setStatusBarColor(Color.parseColor("#ff7fa40f"));
    		}
		
		Diam = (TextView) findViewById(R.id.Diam);
		tolschina = (TextView) findViewById(R.id.tolschina);
		sohr = (Button) findViewById(R.id.sohr);
		sohr.setOnClickListener(this);
		otmena = (Button) findViewById(R.id.otmena);
		otmena.setOnClickListener(this);
		fokus = (TextView) findViewById(R.id.fokus);
		fokusf = (TextView) findViewById(R.id.fokusf);
		N = (TextView) findViewById(R.id.N);
		L = (TextView) findViewById(R.id.L);
		Lplenki = (TextView) findViewById(R.id.Lplenki);
		title_fokus = (TextView) findViewById(R.id.title_fokus);
		title_fokus.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf"));
		shema= (ImageView)findViewById(R.id.shema);	


		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		
		String saved_tolschrad = sPref.getString(SAVED_TOLSCHRAD, "");	
		// Filled before ggfokus runs, because the calculation parses this field rather than the
		// stored string.
		if (saved_tolschrad != "") {tolschina.setText(saved_tolschrad);}
		
		String saved_diam = sPref.getString(SAVED_DIAM, "");
		String saved_tolschnom = sPref.getString(SAVED_TOLSCHNOM, "");
		
		if (saved_diam != "")
				{
				Diam.setText("Ø"+saved_diam+"x"+saved_tolschnom);
				}
	
		
		
		// Indices 1 to 5 pick a scheme picture; any other value keeps the layout's own image.
		int saved_koef = sPref.getInt("Koef",SAVED_SHEMA);
		if (saved_koef == 1) 
		{shema.setImageResource(R.drawable.pictureaa);}			
		if (saved_koef == 2) 
		{shema.setImageResource(R.drawable.picturebb);}
		if (saved_koef == 3) 
		{shema.setImageResource(R.drawable.picturevv);}			
		if (saved_koef == 4) 
		{shema.setImageResource(R.drawable.picturegg);}
		if (saved_koef == 5) 
		{shema.setImageResource(R.drawable.picturedd);}
		
		
		
		ggfokus();
		
	}




	/**
	 * Without a saved source at the current position there is no spot size, and the results stay
	 * empty. Sensitivity, diameter and the thickness text must hold numbers, or parsing throws
	 * NumberFormatException.
	 */
	public void ggfokus() {
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		int saved_koef = sPref.getInt("Koef",SAVED_SHEMA);


		
		String saved_diam = sPref.getString(SAVED_DIAM, "");
		double plusfok=0;
		double teta = 0;
		double delta = 0;

		

		int position = sPref.getInt("Position",SAVEDP);
		String saved_chuvstvo = sPref.getString(SAVED_CHUVSTVO, "");

		sPref0 = getSharedPreferences("MyPref"+position,MODE_PRIVATE);



		String saved_pyatno = sPref0.getString(SAVEDF, "");
		// Returns before any parsing, leaving the result fields as the layout set them.
		if (saved_pyatno == "") {return;}

		double pyatno = Double.parseDouble(saved_pyatno);
		double chuvstvo = Double.parseDouble(saved_chuvstvo);
		
		double diam = Double.parseDouble(saved_diam);
		double tolsch = Double.parseDouble(tolschina.getText().toString());
		
		double kkk;
		// The factor is 2·spot/sensitivity with a floor of 4: spot 3 and sensitivity 1 give 6,
		// while spot 1 and sensitivity 1 give 4.
		if ((pyatno/chuvstvo) < 2) {kkk =4;} else {kkk =2*pyatno/chuvstvo;}
		
		// For scheme 2, kkk 6 and diameter 100 give 300; scheme 3 fixes teta at 2; an unknown
		// index leaves both plusfok and teta at 0.
		if (saved_koef == 1)
		{plusfok = 0.7*kkk*2*tolsch;}
		else if( (saved_koef == 2))
		{plusfok = 0.5*kkk*diam;}
		else if (saved_koef == 3)
		{plusfok = kkk*diam; teta = 2;}
		else if( (saved_koef == 4))
		{plusfok = 0.5*(1.5*kkk*(diam-(diam-tolsch)) - diam);}
		else if( (saved_koef == 5))
		{plusfok = 0.5*(kkk*(1.4*diam-(diam-tolsch)) - diam);}
		
		// Negative distances clamp to 0; fokus adds the diameter to the rounded extra distance, so
		// 300 becomes 400 for diameter 100.
		if (plusfok < 0) {plusfok = 0;}
		double fic = Math.rint(100.0 * plusfok) / 100;
		fokus.setText("" + (fic + diam));
		fokusf.setText("" + fic );

		// teta is π divided by an arcsine-based angle; for scheme 2 with diameter 100 and
		// thickness 10, asin(0.64) ≈ 0.6945 gives teta ≈ 4.52.
		if (saved_koef == 1) 
		{ teta = Math.toRadians(180) / 
				(Math.asin(0.7*(diam - 2*tolsch) / diam) - Math.asin(0.7*(diam - 2*tolsch) / diam / (2 * plusfok /diam + 1))); }

		if (saved_koef == 2) 
		{ teta = Math.toRadians(180) / (Math.asin(0.8*(diam - 2*tolsch) / diam)); }

		if ((saved_koef == 4) || (saved_koef == 5)) 
		{ delta = Math.sqrt(1-0.2*Math.pow((2.6 - (1/((diam - tolsch) / diam))),2)); 
		teta = Math.toRadians(180) / (Math.asin(delta*(diam - tolsch) / diam) +
			Math.asin(delta*(diam - tolsch) / diam / (2 * plusfok /diam + 1))); }

			if (teta < 0) {teta = 0; }
			// Rounds teta up to a whole count, so 4.52 gives 5 and exactly 3.0 stays 3.
			if ((teta - (int)teta) > 0) { N.setText("" + ((int)teta + 1)); }
			else { N.setText("" + (int)teta ); }
			
			
			// The count is parsed back from the N field; diameter 100 and N 5 give 3.14·100/5 =
			// 62.8.
			double periml = 3.14 * diam / Integer.parseInt(N.getText().toString());
			periml = Math.rint(10.0 * periml) / 10;
		    L.setText(""+periml);

			// Above 100 the film length adds a fixed 20; otherwise it adds 20%, so 62.8 gives
			// 75.36, rounded to 75.4.
			if (periml > 100) 
			{ Lplenki.setText(""+(periml + 20)); } else 
			{ periml = Math.rint(10.0 * (periml + 0.2 * periml)) / 10.0; Lplenki.setText(""+periml); } 


			
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// commit writes synchronously, so the value is stored before MainActivity starts.
		case R.id.sohr:
			saveText();
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			
			break;

		case R.id.otmena:
			
			onBackPressed();

			break;

		default:
			break;
		}
	}

	void saveText() {
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		
		SharedPreferences.Editor ed;
		ed = sPref.edit();
		// Saves the displayed text rather than a number, so it is whatever ggfokus last put there.
		ed.putString(SAVED_FOKUS, fokus.getText().toString());
		ed.commit();
		
		
	}
	

	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	 super.onConfigurationChanged(newConfig);
        }

	
	
}
