/*
 * Binds the cart's ProductItem list to rows showing image, name, quantity, price and extras, with
 * a view holder kept in each row's tag so recycled rows skip findViewById. Each row's delete,
 * minus and plus controls call CarFragment's static methods with the row position. The adapter
 * never edits the list itself; it relies on CarFragment to notify it.
 */
package com.vallelor.dangao.fragment.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.vallelor.dangao.fragment.home.ProductItem;
import com.qicaishishang.tongchengsudi.R;

import java.util.List;

public class CarProductAdapter extends BaseAdapter {
	private List<ProductItem> list;
	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	public CarProductAdapter(Context context, List<ProductItem> list) {
		// Keeps the caller's list reference, so edits made by CarFragment show up after
		// notifyDataSetChanged.
		this.list = list;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever an item above it is
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ProductItem item = list.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_car_product, null);
			holder = new Holder();
			holder.headIv = convertView.findViewById(R.id.iv_car_product_head);
			holder.nameTv = convertView.findViewById(R.id.tv_car_product_name);
			holder.numberTv = convertView.findViewById(R.id.tv_car_product_number);
			holder.fujiaTv=convertView.findViewById(R.id.tv_car_product_fujia);
			holder.priceTv = convertView.findViewById(R.id.tv_car_product_price);
			holder.delIv = convertView.findViewById(R.id.iv_product_del);
			holder.addIv = convertView.findViewById(R.id.iv_product_add);
			holder.deleteTv = convertView.findViewById(R.id.tv_car_product_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		bitmapUtils.display(holder.headIv, item.getLitpic());
		holder.nameTv.setText("名称："+item.getProname());
		holder.numberTv.setText(item.getNumber()+"");
		holder.priceTv.setText(item.getPrice()+"");
		holder.fujiaTv.setText("附加："+item.getFujiashow());
		// Listeners are set again on every bind, so a recycled row acts on its current position
		// and not on the one it was first built for.
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CarFragment.deleteProduct(position, context);
			}
		});
		holder.delIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CarFragment.delNumber(position);
			}
		});
		holder.addIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CarFragment.addNumber(position);
			}
		});
		return convertView;
	}

	class Holder {
		private ImageView headIv, delIv, addIv;
		private TextView nameTv, fujiaTv,numberTv, priceTv, deleteTv;
	}
}
