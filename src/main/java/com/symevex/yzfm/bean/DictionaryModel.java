/*
 * Carries dictionary data as maps and lists, copies it into database tables through LiteOrmHelper
 * in saveOrUpdateDB, and moves between Android components as a Parcelable. saveOrUpdateDB handles
 * each of the five fields only when it is non-null, in one of three ways: typ_id entries are
 * passed to save one by one, edu_id and order_cycle entries are looked up by key and then updated
 * or inserted, and the amount and sex tables are emptied and refilled from the lists.
 * writeToParcel and the Parcel constructor must handle fields in the same order: typ_id, edu_id,
 * amount, sex, order_cycle.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.framework.viewmodel.ViewModel;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class DictionaryModel extends ViewModel {
    /**
     * Each map's keys become primary keys in its table, so one key maps to at most one row.
     */
    public Map<String, String> typ_id;
    public Map<String, String> edu_id;//教育级别
    public List<String> amount;//价格区间
    public List<String> sex;//性别
    public Map<String, String> order_cycle;//服务有效期

    /**
     * A null field leaves its table untouched, while an empty amount or sex list still clears that
     * table.
     */
    public void saveOrUpdateDB() {
        // Keys already in dic_typeid are neither queried nor deleted first; each entry goes
        // straight to save.
        if (typ_id != null) {
            for (String key : typ_id.keySet()) {
                LogUtil.i("key:" + key);
                LogUtil.w("value:" + typ_id.get(key));
                DictionaryTypeId dic_typ_id = new DictionaryTypeId();
                dic_typ_id.key = key;
                dic_typ_id.value = typ_id.get(key);
                LiteOrmHelper.getInstance().save(dic_typ_id);
            }
            // Logs the table's row count after the loop, which can exceed typ_id's size when rows
            // from earlier calls remain.
            Log.i("jj","typId count:"+LiteOrmHelper.getInstance().queryCount(DictionaryTypeId.class));
        }

        if (edu_id != null) {
            for (String key : edu_id.keySet()) {
                LogUtil.i("key:" + key);
                LogUtil.w("value:" + edu_id.get(key));
                // The map key is the table's primary key, so this lookup finds at most one row.
                DictionaryEduId dic_eduId = LiteOrmHelper.getInstance().queryById(key, DictionaryEduId.class);
                // An existing row only has its value replaced and a missing one is inserted, so
                // stored keys absent from the map stay in the table.
                if (dic_eduId != null) {
                    dic_eduId.value = edu_id.get(key);
                    LiteOrmHelper.getInstance().update(dic_eduId);
                    Log.i("jj","eduId "+dic_eduId.key);
                } else {
                    dic_eduId = new DictionaryEduId();
                    dic_eduId.key = key;
                    dic_eduId.value = edu_id.get(key);
                    LiteOrmHelper.getInstance().insert(dic_eduId);
                }
            }
        }

        if (order_cycle != null) {
            for (String key : order_cycle.keySet()) {
                LogUtil.i("key:" + key);
                LogUtil.w("value:" + order_cycle.get(key));
                // Same lookup-then-update-or-insert as edu_id, with temp also set in both
                // branches.
                DictionaryOrderCycle order = LiteOrmHelper.getInstance().queryById(key, DictionaryOrderCycle.class);
                if (order != null) {
                    order.value = order_cycle.get(key);
                    // temp is rebuilt from the key on every pass, e.g. key "1" gives "test1".
                    order.temp = "test" + key;
                    LiteOrmHelper.getInstance().update(order);
                } else {
                    order = new DictionaryOrderCycle();
                    order.key = key;
                    order.value = order_cycle.get(key);
                    order.temp = "test" + key;
                    LiteOrmHelper.getInstance().insert(order);
                }
            }
        }

        if (amount != null) {
            // The amount list is written twice, each pass timed and logged: first with insert,
            // then with save; each pass starts by deleting every row, so only the second pass's
            // rows remain.
            long insertStart = System.currentTimeMillis();
            // Clearing first keeps the table equal to the list, e.g. a list of three strings
            // leaves exactly three rows whatever was stored before.
            LiteOrmHelper.getInstance().delete(DictionaryAmount.class);
            for (int i = 0; i < amount.size(); i++) {
                DictionaryAmount dic_amit  = new DictionaryAmount();
                dic_amit.amount = amount.get(i);
                LiteOrmHelper.getInstance().insert(dic_amit);
            }
            long insertEnd = System.currentTimeMillis();
            // Elapsed milliseconds for the delete and insert pass.
            Log.e("jj","time1 insert:"+(insertEnd-insertStart));

            long saveStart = System.currentTimeMillis();
            // Deletes the rows the insert pass just wrote before writing the same values again.
            LiteOrmHelper.getInstance().delete(DictionaryAmount.class);
            for (int i = 0; i < amount.size(); i++) {
                DictionaryAmount dic_amit  = new DictionaryAmount();
                dic_amit.amount = amount.get(i);
                LiteOrmHelper.getInstance().save(dic_amit);
            }
            long saveEnd = System.currentTimeMillis();
            // Elapsed milliseconds for the delete and save pass, logged after the first for
            // comparison.
            Log.e("jj","time2 save:"+(saveEnd-saveStart));
        }

        if (sex != null) {
            // The table is cleared first, so each call leaves one row per entry in dic_sex.
            LiteOrmHelper.getInstance().delete(DictionarySex.class);
            for (int i = 0; i < sex.size(); i++) {
                DictionarySex dic_sex = new DictionarySex();
                dic_sex.value = sex.get(i);
                LiteOrmHelper.getInstance().save(dic_sex);
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null map is written as size -1 and read back as null. Each map is written as its size,
        // then key and value pairs.
        dest.writeInt(this.typ_id == null ? -1 : this.typ_id.size());
        if (this.typ_id != null) for (Map.Entry<String, String> entry : this.typ_id.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeInt(this.edu_id == null ? -1 : this.edu_id.size());
        if (this.edu_id != null) for (Map.Entry<String, String> entry : this.edu_id.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // writeStringList records a null list itself, so the lists need no explicit size marker
        // like the maps.
        dest.writeStringList(this.amount);
        dest.writeStringList(this.sex);
        dest.writeInt(this.order_cycle == null ? -1 : this.order_cycle.size());
        if (this.order_cycle != null) for (Map.Entry<String, String> entry : this.order_cycle.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public DictionaryModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a size of -1 leaves the map null, and
     * the loop bounded by that negative size runs zero times.
     */
    protected DictionaryModel(Parcel in) {
        int typ_idSize = in.readInt();
        this.typ_id = typ_idSize < 0 ? null : new HashMap<String, String>(typ_idSize);
        for (int i = 0; i < typ_idSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.typ_id.put(key, value);
        }
        int edu_idSize = in.readInt();
        this.edu_id = edu_idSize < 0 ? null : new HashMap<String, String>(edu_idSize);
        for (int i = 0; i < edu_idSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.edu_id.put(key, value);
        }
        // Returns null when the list was written as null.
        this.amount = in.createStringArrayList();
        this.sex = in.createStringArrayList();
        int order_cycleSize = in.readInt();
        this.order_cycle = order_cycleSize < 0 ? null : new HashMap<String, String>(order_cycleSize);
        for (int i = 0; i < order_cycleSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.order_cycle.put(key, value);
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<DictionaryModel> CREATOR = new Parcelable.Creator<DictionaryModel>() {
        @Override
        public DictionaryModel createFromParcel(Parcel source) {
            return new DictionaryModel(source);
        }

        @Override
        public DictionaryModel[] newArray(int size) {
            return new DictionaryModel[size];
        }
    };
}
