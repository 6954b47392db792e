/*
 * Shows a ranking of departments by close rate. The rank comes from list position plus one, not
 * from the bean, so items must arrive in ranking order. addList appends and refreshes, and getView
 * reuses rows through a ViewHolder stored as the view's tag.
 */
package com.zalneno.smw.ui.esteward.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalneno.smw.map.model.CloseRankBean;
import com.zjg.citysoft2.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionCloseRankAdapter extends BaseAdapter{
    private List<CloseRankBean> list=new ArrayList<>();
    private Context context;
    public QuestionCloseRankAdapter(Context context){
        this.context=context;
    }
    public void addList(List<CloseRankBean> childList){
        list.addAll(childList);
        notifyDataSetChanged();
    }
    /**
     * Clears the list without notifying the view, so old rows stay until the next addList.
     */
    public void clearList(){
        list.clear();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_close_rank,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        CloseRankBean closeRankBean=list.get(position);
        // Positions 0, 1 and 2 become ranks 1 to 3. They get a medal icon above an empty rank
        // label and bold department text; every later rank shows its number in normal text.
        int rank=position+1;
        if(rank==1){
            Drawable drawable= context.getResources().getDrawable(R.drawable.ic_first);
            // setCompoundDrawables draws at the drawable's own bounds, so without setBounds the
            // icon would be zero-sized; the minimum size is used instead.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvRank.setCompoundDrawables(null,drawable,null,null);
            holder.tvRank.setText("");
            holder.tvDepartment.setTextAppearance(context,R.style.BoldText);

        }else if(rank==2){
            Drawable drawable= context.getResources().getDrawable(R.drawable.ic_second);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvRank.setCompoundDrawables(null,drawable,null,null);
            holder.tvRank.setText("");
            holder.tvDepartment.setTextAppearance(context,R.style.BoldText);
        }else if(rank==3){
            Drawable drawable= context.getResources().getDrawable(R.drawable.ic_third);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvRank.setCompoundDrawables(null,drawable,null,null);
            holder.tvRank.setText("");
            holder.tvDepartment.setTextAppearance(context,R.style.BoldText);
        }else{
            // Each branch resets the icon, text and style because rows are recycled; a row reused
            // from rank 1 for rank 5 must lose its medal.
            holder.tvRank.setCompoundDrawables(null,null,null,null);
            holder.tvRank.setText(rank+"");
            holder.tvDepartment.setTextAppearance(context,R.style.normalText);
        }
        holder.tvDepartment.setText(closeRankBean.getDeptname());
        // The close-rate value is appended to a fixed label with no separator or unit.
        holder.tvCloseRate.setText("结案率"+closeRankBean.getJal());
        return convertView;

    }
    static class ViewHolder{
        TextView tvRank;
        TextView tvDepartment;
        TextView tvCloseRate;
        ViewHolder(View view){
            tvRank=view.findViewById(R.id.tvRank);
            tvDepartment=view.findViewById(R.id.tvDepartment);
            tvCloseRate=view.findViewById(R.id.tvCloseRate);
        }
    }
}
