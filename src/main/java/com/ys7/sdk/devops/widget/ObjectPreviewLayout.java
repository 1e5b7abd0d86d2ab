/*
 * Shows the fields of an object as a list and lets the user step into field values, building a
 * browse path of Node links. startPreview starts a path with the root object, and showNode reads
 * that object's declared fields by reflection into Item rows for the RecyclerView adapter. Tapping
 * a row opens strings and simple values as text and turns lists and maps into JSON text. Any other
 * value gets a child node, which is then shown; back and backObject show the current node's
 * parent.
 */
package com.ys7.sdk.devops.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.devops.util.GsonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectPreviewLayout extends FrameLayout {
    public static String TAG="ObjectPreview";
    /**
     * firstNode is the root that refresh returns to; currentNode is the node on screen and decides
     * where appendNode attaches.
     */
    public transient Node firstNode;
    public transient Node lastNode;
    public transient Node currentNode;
    public TextView clazzView;
    public List<Item> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public Gson gson = GsonUtil.getCompatGson();
    public ImageView backButton;

    public void backObject() {
        if(currentNode==null) return;
        showNode(currentNode.parent);
    }
    /**
     * One step of the browse path: parent is the object stepped in from, child the one stepped
     * into.
     */
    public static class Node{
        public Node parent;
        public Object value;
        public Node child;
        public Node(Node parent,Object value,Node child){
            this.value=value;
            this.child=child;
            this.parent=parent;
        }
    }
    public static class Item{
        public String name;
        public String typeName;
        public Object value;
        public boolean simple;
        /**
         * Reads the field, making private fields accessible first. simple is true for primitive
         * fields and for values that are Double, Float, Integer or Boolean, e.g. an Object field
         * holding an Integer, but not for one holding a Long. A null value is never simple. If
         * reading throws, the error is logged and the members keep their defaults.
         */
        public Item(Field field,Object target){
            try{
                field.setAccessible(true);
                Class<?> fieldClass = field.getType();
                name=field.getName();
                typeName=fieldClass.getSimpleName();

                Object v = field.get(target);
                if(v==null){
                    simple=false;
                    value=null;
                }else if(fieldClass.isPrimitive()){
                    simple=true;
                    value=v;
                }else if(v instanceof Double
                    ||v instanceof Float
                    ||v instanceof Integer
                    ||v instanceof Boolean){
                    simple=true;
                    value=v;
                }else{
                    simple=false;
                    value=v;
                }
            }catch(Exception e){
                YLog.e("YLOG", TAG,e);
            }
        }
    }

    public ObjectPreviewLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ObjectPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();;
    }

    public ObjectPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();;
    }

    public ObjectPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    public final void initViews(){
        View rootView = inflate(getContext(), R.layout.mdp_object_preview_layout, this);
        RecyclerView recyclerView=rootView.findViewById(R.id.recyclerView);
        clazzView =rootView.findViewById(R.id.tv_clazz);
        backButton=rootView.findViewById(R.id.btn_back);

        rootView.findViewById(R.id.btn_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentNode==null) return;
                showNode(currentNode.parent);
            }
        });

        adapter=new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            // The tap listener reads the Item from the view tag set below, so a recycled row acts
            // on the item it shows now.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View itemView = holder.itemView;
                Item item = items.get(position);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if(tag instanceof Item){
                            Item clickItem= (Item) tag;
                            // Strings and simple values open as text without extending the browse
                            // path.
                            if (clickItem.simple || clickItem.value instanceof String) {
                                LogDetailActivity.openText(String.valueOf(clickItem.value));
                                return;
                            }
                            if (clickItem.value instanceof List || clickItem.value instanceof Map) {
                                try {
                                    LogDetailActivity.openText(gson.toJson(clickItem.value));
                                    return;
                                } catch (Throwable e) {
                                    // fall back to browsing the object's fields
                                }
                            }

                            // Every other value, a null field value included, is linked after the
                            // current node; showNode ignores a null value, so the screen stays as
                            // it was.
                            Node node = appendNode(clickItem.value);
                            showNode(node);
                        }
                    }
                });
                itemView.setTag(item);
                // canClick only decides the underline, because every row gets the tap listener, so
                // a simple value opens when tapped with no underline.
                boolean canClick=false;
                TextView textView=itemView.findViewById(R.id.tv_log_content);
                StringBuilder sb=new StringBuilder();
                sb.append(item.name).append("=");
                // Row text: null gives name=Type(null), strings are quoted and cut to 220
                // characters, simple values print as they are, and other objects print as
                // Type(@hashCode).
                if(item.value==null){
                    sb.append(item.typeName).append("(").append("null").append(")");
                }else if(item.value instanceof String){
                    String value = item.value.toString();
                    if (value.length() > 220) {
                        value = value.substring(0, 220);
                    }
                    sb.append('"').append(value).append('"');
                    canClick = true;
                }else if(item.simple){
                    sb.append(item.value);
                }else{
                    sb.append(item.typeName).append("(").append("@").append(item.value.hashCode()).append(")");
                    canClick=true;
                }

                textView.setText(sb);
                textView.setTextColor(((getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) ? Color.WHITE : Color.BLACK);
                if(canClick){
                    // Only the underline flag is toggled, so a recycled row must have it cleared
                    // when it is not clickable.
                    textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }else{
                    textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.mdp_object_item,parent,false);
                return new RecyclerView.ViewHolder(view){};
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Puts a new node in front of firstNode as the new root; on an empty path it is also lastNode.
     * Example: after startPreview(a), addNode(b) gives b with child a, and a's parent becomes b.
     */
    public Node addNode(Object value){
        Node oldFirst=firstNode;
        Node node=new Node(null,value,oldFirst);
        firstNode=node;
        if(oldFirst==null){
            lastNode=node;
        }else{
            oldFirst.parent=node;
        }
        return node;
    }
    /**
     * Links a new node as the child of currentNode and replaces any earlier child. Stepping back
     * and then into another field therefore drops the earlier branch. With no current node, the
     * new node becomes the root.
     */
    public Node appendNode(Object value){
        Node node=new Node(currentNode,value,null);
        lastNode=node;
        if(currentNode==null){
            firstNode=node;
        }else{
            currentNode.child=node;
        }
        return node;
    }

    /**
     * Changes nothing for a null node or a null value, as when going back from the root. Otherwise
     * it makes the node current and hides back at the root. It lists only the fields declared by
     * the value's own class, static ones included and inherited ones not.
     */
    public final void showNode(Node node){
        if(node==null) return;
        if(node.value==null) return;
        currentNode=node;
        backButton.setVisibility(node.parent==null?GONE:VISIBLE);
        Object target=node.value;
        Class objClass = target.getClass();
        if(clazzView!=null) clazzView.setText(objClass.getSimpleName());
        Field[] allField = objClass.getDeclaredFields();
        List<Item> allItems=new ArrayList<>();
        for(Field field:allField){
            allItems.add(new Item(field,target));
        }

        // A remove-then-insert pair of range notifications replaces the rows.
        if(items.size()>0) adapter.notifyItemRangeRemoved(0,items.size());
        items.clear();
        items.addAll(allItems);
        if(items.size()>0) adapter.notifyItemRangeInserted(0,items.size());
    }

    /**
     * Rebuilds the root's rows from its current field values and moves back to the root; the path
     * below it stays linked.
     */
    public void refresh(){
        showNode(firstNode);
    }

    public void startPreview(Object target){
        firstNode=null;
        lastNode=null;
        Node first = addNode(target);
        showNode(first);
    }
}
