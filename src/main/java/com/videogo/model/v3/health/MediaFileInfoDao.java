/*
 * Describes MediaFileInfo to the database layer and makes detached copies. newModelHolder returns
 * a holder whose initializer sets id as the key field. It then maps each of the eight persisted
 * properties to a getter and setter on the model's public accessors. copy builds a new
 * MediaFileInfo holding only those eight properties, so @Ignore state such as selected, state,
 * transferProgress and fileExist returns to its defaults. A persisted property added to
 * MediaFileInfo needs a map entry and a line in copy.
 */
package com.videogo.model.v3.health;

import com.oblatix.dranevo.db.DbSession;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.model.ModelField;
import com.oblatix.dranevo.db.model.ModelHolder;

public class MediaFileInfoDao extends RealmDao<MediaFileInfo, String> {

    public MediaFileInfoDao(DbSession dbSession) {
        super(MediaFileInfo.class, dbSession);
    }

    @Override
    public ModelHolder<MediaFileInfo, String> newModelHolder() {

        return new ModelHolder<MediaFileInfo, String>() {

            {
                // id is the key, matching the String key type of RealmDao<MediaFileInfo, String>
                // and the @PrimaryKey field in the model.
                keyField = new ModelField<MediaFileInfo, String>("id") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getId();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setId(value);
                    }
                };
                // The key is also registered in the fields map under its own name, so "id" can be
                // looked up like any other column.
                fields.put(keyField.getFieldName(), keyField);
                fields.put("devSerial", new ModelField<MediaFileInfo, String>("devSerial") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getDevSerial();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setDevSerial(value);
                    }
                });
                fields.put("path", new ModelField<MediaFileInfo, String>("path") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getPath();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setPath(value);
                    }
                });
                fields.put("title", new ModelField<MediaFileInfo, String>("title") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getTitle();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setTitle(value);
                    }
                });
                fields.put("name", new ModelField<MediaFileInfo, String>("name") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getName();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setName(value);
                    }
                });
                fields.put("artist", new ModelField<MediaFileInfo, String>("artist") {
                    @Override
                    public String getFieldValue(MediaFileInfo user) {
                        return user.getArtist();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, String value) {
                        user.setArtist(value);
                    }
                });

                // The model stores size as a primitive long. Passing a null Long to this setter
                // throws NullPointerException when the value is unboxed, and the same holds for
                // duration below.
                fields.put("size", new ModelField<MediaFileInfo, Long>("size") {
                    @Override
                    public Long getFieldValue(MediaFileInfo user) {
                        return user.getSize();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, Long value) {
                        user.setSize(value);
                    }
                });

                fields.put("duration", new ModelField<MediaFileInfo, Long>("duration") {
                    @Override
                    public Long getFieldValue(MediaFileInfo user) {
                        return user.getDuration();
                    }

                    @Override
                    public void setFieldValue(MediaFileInfo user, Long value) {
                        user.setDuration(value);
                    }
                });
            }


            // Uses setId, so the copied id is taken as-is and not regenerated from devSerial and
            // name. firstLetter starts null and is recomputed the first time getFirstLetter is
            // called.
            @Override
            public MediaFileInfo copy(MediaFileInfo from) {
                MediaFileInfo musicInfo = new MediaFileInfo();
                musicInfo.setId(from.getId());
                musicInfo.setDevSerial(from.getDevSerial());
                musicInfo.setPath(from.getPath());
                musicInfo.setTitle(from.getTitle());
                musicInfo.setName(from.getName());
                musicInfo.setArtist(from.getArtist());
                musicInfo.setSize(from.getSize());
                musicInfo.setDuration(from.getDuration());
                return musicInfo;
            }
        };
    }

}
