/*
 * Backs a list widget of Bluetooth devices, drawing each device's name and address into a recycled
 * row. The device list comes from the constructor, from setPairBtAdress, or one device at a time
 * from addDevice, which drops a device whose non-null name is already listed. setPairBtAdress and
 * addDevice redraw the list themselves. getCount treats a missing list as empty, while getItem and
 * getView read the list directly. A selected position and a connected-device name are also kept
 * for callers, but rows are drawn from the device alone.
 */
package com.ixrazo.sanheapplication.adapter;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixrazo.sanheapplication.R;

import java.util.ArrayList;
import java.util.List;

public class BlueDeviceAdapter extends BaseAdapter {
    /**
     * Null until a list is passed in or addDevice creates one; the caller's list object itself is
     * kept, so changes made to it outside show after the next redraw.
     */
    private List<BluetoothDevice> m_ListBtAdress=null;
    private Context m_context=null;
    /**
     * -1 means no row is selected.
     */
    private int selPosition=-1;
    private int connflag = 0;
    private String mStrConBTName;
    public BlueDeviceAdapter(Context context){
        m_context=context;
    }

    public BlueDeviceAdapter(Context context,List<BluetoothDevice> ListBtAdress,int connflag){
        m_context=context;
        m_ListBtAdress=ListBtAdress;
        this.connflag = connflag;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the whole list and redraws; a null list makes getCount report zero rows.
     */
    public void setPairBtAdress(List<BluetoothDevice> ListBtAdress){
        m_ListBtAdress=ListBtAdress;
        notifyDataSetChanged();
    }

    public void setStrConBTName(String BTName){
        mStrConBTName = BTName;
        notifyDataSetChanged();
    }

    /**
     * With notify false only the field changes and the rows are not redrawn.
     */
    public void setSelPosition(int position,boolean notify){
        selPosition=position;
        if (notify)
            notifyDataSetChanged();
    }
    public int getSelPosition(){
        return selPosition;
    }

    /**
     * Duplicates are matched by name, not address: a second device reporting a name already in the
     * list is dropped even if its address differs. The scan is linear, so each call costs one
     * comparison per listed device.
     */
    public void addDevice(BluetoothDevice  device) {
        if (m_ListBtAdress == null) {
            m_ListBtAdress = new ArrayList<>();
        }
        for (BluetoothDevice bDevice : m_ListBtAdress) {
            if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

            }
            // A null name on the new device never matches, nor does a stored device with a null
            // name.
            if (device.getName() != null && device.getName().equals(bDevice.getName())) {
                return;
            }
        }
        m_ListBtAdress.add(device);
        notifyDataSetChanged();
    }


    /**
     * Empties the list in place without notifying, so the rows on screen change only at the next
     * redraw.
     */
    public void clear(){
        if (m_ListBtAdress!=null)
            m_ListBtAdress.clear();
    }

    @Override
    public int getCount() {
        if (m_ListBtAdress==null)
            return 0;
        else
            return m_ListBtAdress.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        // Reads the list with no null or range check; position must be below getCount.
        return m_ListBtAdress.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A row is inflated only when there is no view to reuse; its child views are looked up
        // once and stored in the tag, so a reused convertView takes them back from there.
        if (convertView==null){
            convertView=View.inflate(m_context, R.layout.item_bluetooth_search,null);
            holder=new ViewHolder();
            holder.ll_btItem=convertView.findViewById(R.id.ll_btItem);
            holder.tv_btName=convertView.findViewById(R.id.tv_btName);
            holder.iv_btSigle=convertView.findViewById(R.id.iv_btSigle);
            holder.tv_btStatu=convertView.findViewById(R.id.tv_btStatu);
            holder.tv_btAdress=convertView.findViewById(R.id.tv_btAdress);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.BLUETOOTH_CONNECT)!= PackageManager.PERMISSION_GRANTED){

        }
           holder.tv_btName.setText(m_ListBtAdress.get(position).getName());
           holder.tv_btAdress.setText(m_ListBtAdress.get(position).getAddress());
        return convertView;
    }
    /**
     * Caches one row's child views so findViewById runs only when the row is inflated.
     */
    class  ViewHolder{
        LinearLayout ll_btItem;
        TextView tv_btName;
        ImageView iv_btSigle;
        TextView tv_btStatu;
        TextView tv_btAdress;
    }

    private OnHaveContenting onHaveContenting;

    public void setOnHaveContenting(OnHaveContenting onHaveContenting) {
        this.onHaveContenting = onHaveContenting;
    }

    public interface  OnHaveContenting{
        void have();
    }
}
