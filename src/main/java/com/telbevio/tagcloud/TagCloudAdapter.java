package com.telbevio.tagcloud;

import android.content.Context;
import android.view.View;

public interface TagCloudAdapter {

  //number of datas
  int getCount();

  //generate the view
  View getView(Context context, int position);

  //click listener
  void onItemClick(View view, int position);

  //notify rotate callback
  void onRotate(View view, int position, float x, float y, float angle);

}
