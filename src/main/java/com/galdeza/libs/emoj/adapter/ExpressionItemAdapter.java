/*
 * Fills one grid cell in one of two modes chosen by the type string. "normal" shows the array's
 * string for the position in a text cell. "filePath" shows a face from objects, preferring its
 * stored PNG and then its stored GIF under root/userId/themeId. Only the second constructor sets
 * objects and userId, which filePath mode reads. getView inflates a fresh view on each call and
 * does not reuse convertView.
 */
package com.galdeza.libs.emoj.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.emoj.R;
import com.galdeza.module.common.utils.PixelUtil;

import java.io.File;
import java.util.List;

/**
 * 描述: 正常按类型加载
 */
public class ExpressionItemAdapter extends ArrayAdapter<Object> {
    private Context context;
    private List<GifPacketModule.FacesBean> objects;
    private String type;
    private String userId;

    /**
     * The array gives both the cell count and, in normal mode, each cell's text.
     */
    public ExpressionItemAdapter(Context context, String[] array,String type) {
        super(context, R.layout.expression_gv_item, array);
        this.context = context;
        this.type=type;
    }

    /**
     * objects must line up with array by position, since the cell count comes from array and each
     * face is looked up with objects.get(position).
     */
    public ExpressionItemAdapter(Context context, String[] array, String type, List<GifPacketModule.FacesBean> objects,String userId) {
        super(context, R.layout.express_gif_item, array);
        this.context = context;
        this.objects = objects;
        this.type=type;
        this.userId=userId;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        if(type.equals("normal")){
            view = LayoutInflater.from(getContext()).inflate(R.layout.expression_gv_item, parent,false);
            TextView tv_expression = (TextView) view.findViewById(R.id.tv_expression);
            tv_expression.setText((String) getItem(position));
        }else if(type.equals("filePath")){
            view = LayoutInflater.from(getContext()).inflate(R.layout.express_gif_item, parent,false);
            TextView gif_title = (TextView) view.findViewById(R.id.gif_singledesc);
            ImageView gif_expression = (ImageView) view.findViewById(R.id.gif_expression);
            //重新设置参数
            ViewGroup.LayoutParams layoutParams = gif_expression.getLayoutParams();
            // Width is a sixth and height a seventh of the screen width, e.g. 1080 px gives 180 x
            // 154.
            layoutParams.width = PixelUtil.getScreenWidth(context)/6;
            layoutParams.height = PixelUtil.getScreenWidth(context) / 7;
            gif_expression.setLayoutParams(layoutParams);
            GifPacketModule.FacesBean packageBean  = objects.get(position);
            if(packageBean!=null){
                File file = new File(Constant.rootLocalFilePath(context)+"/"+userId+"/"+packageBean.getThemeId()+"/png/"+packageBean.getFaceId()+".png");
                // If neither the PNG nor the GIF exists, the title and image keep their layout
                // defaults.
                if(file.exists()){
                    gif_title.setText(packageBean.getFaceName());
                    gif_expression.setImageURI(Uri.fromFile(file));
                }else{
                    File file1 = new File(Constant.rootLocalFilePath(context)+"/"+userId+"/"+packageBean.getThemeId()+"/gif/"+packageBean.getFaceId()+".gif");
                    if(file1.exists()){
                        gif_title.setText(packageBean.getFaceName());
                        gif_expression.setImageURI(Uri.fromFile(file1));
                    }

                }
            }
        }

        return view;
    }
}
