/*
 * Upgrades the stored trajectory Realm schema step by step to version 5 by adding fields to the
 * session, point and mark-point classes. Each step gets its class through requireObjectSchema, so
 * an absent class throws an IllegalStateException instead of failing later. The first step also
 * fills existing session and point rows with values derived from older fields; later steps only
 * add fields and skip any that already exist.
 */
package com.videogo.map.trajectory.data;

import androidx.annotation.NonNull;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public final class TrajectoryRealmMigration implements RealmMigration {

    /**
     * Must match the highest threshold in migrate, which is currently the oldVersion < 5 step.
     */
    public static final long SCHEMA_VERSION = 5;

    // Applies each schema step the stored version has not reached yet, in order.
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // The checks are independent rather than else-if, so older data runs every later step too;
        // for example, oldVersion 2 runs the steps for 3, 4 and 5 in that order.
        if (oldVersion < 1) {
            addSessionV1Fields(requireObjectSchema(schema, "TrajectorySessionInfo"));
            addPointTimestampMsField(requireObjectSchema(schema, "TrajectoryPointInfo"));
        }
        if (oldVersion < 2) {
            addStepCounterFields(requireObjectSchema(schema, "TrajectorySessionInfo"));
        }
        if (oldVersion < 3) {
            addCoordinateSourceField(requireObjectSchema(schema, "TrajectoryMarkPointInfo"));
        }
        if (oldVersion < 4) {
            addCategoryFields(requireObjectSchema(schema, "TrajectoryMarkPointInfo"));
        }
        if (oldVersion < 5) {
            addLocationInaccurateField(requireObjectSchema(schema, "TrajectoryMarkPointInfo"));
        }
    }

    /**
     * All instances compare equal and share one hash, so Realm configurations built with separate
     * instances of this stateless migration still count as equal.
     */
    @Override
    public int hashCode() {
        return TrajectoryRealmMigration.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrajectoryRealmMigration;
    }

    /**
     * Boxed types such as Double are added as nullable and primitives as required; the transform
     * then visits every existing session row to give the new fields starting values.
     */
    public final void addSessionV1Fields(RealmObjectSchema session) {
        session.addField("name", String.class)
                .addField("type", String.class)
                .addField("bodyWeightKg", Double.class)
                .addField("totalDistanceCm", long.class)
                .addField("restSeconds", long.class)
                .addField("highestAltitude", Double.class)
                .addField("lowestAltitude", Double.class)
                .addField("climbHeight", double.class)
                .addField("declineHeight", double.class)
                .addField("maxSpeed", Double.class)
                .addField("climbDistance", double.class)
                .addField("flatDistance", double.class)
                .addField("downhillDistance", double.class)
                .addField("calories", int.class)
                .addField("filterConfigJson", String.class)
                .addField("retentionConfigJson", String.class)
                .addField("settlementVersion", int.class)
                .addField("ownerLeaseUpdatedAt", long.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setString("name", "");
                        obj.setString("type", "");
                        // Replaces a null cityName with an empty string, leaving non-null values
                        // untouched.
                        if (obj.getString("cityName") == null) {
                            obj.setString("cityName", "");
                        }
                        // The old floating-point totalDistance is scaled by 100 and rounded to a
                        // whole number; for example, 12.5 becomes 1250.
                        obj.setLong("totalDistanceCm", Math.round(obj.getDouble("totalDistance") * 100.0D));
                        obj.setLong("restSeconds", 0L);
                        obj.setDouble("climbHeight", 0.0D);
                        obj.setDouble("declineHeight", 0.0D);
                        obj.setDouble("climbDistance", 0.0D);
                        obj.setDouble("flatDistance", 0.0D);
                        obj.setDouble("downhillDistance", 0.0D);
                        obj.setInt("calories", 0);
                        obj.setString("filterConfigJson", "");
                        obj.setString("retentionConfigJson", "");
                        obj.setInt("settlementVersion", 0);
                        obj.setLong("ownerLeaseUpdatedAt", 0L);
                    }
                });
    }

    public final void addPointTimestampMsField(RealmObjectSchema point) {
        point.addField("timestampMs", long.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Derives milliseconds from the old timestamp field by multiplying by
                        // 1000; for example, 42 becomes 42000.
                        obj.setLong("timestampMs", obj.getLong("timestamp") * 1000L);
                    }
                });
    }

    /**
     * Each field is guarded by hasField, so a schema that already has a field does not get a
     * duplicate addField, which Realm rejects. stepCount and stepCounterBaseline are boxed and
     * nullable, while stepAccumulated is a required long.
     */
    public final void addStepCounterFields(RealmObjectSchema session) {
        if (!session.hasField("stepCount")) {
            session.addField("stepCount", Integer.class);
        }
        if (!session.hasField("stepCounterBaseline")) {
            session.addField("stepCounterBaseline", Long.class);
        }
        if (!session.hasField("stepAccumulated")) {
            session.addField("stepAccumulated", long.class);
        }
    }

    public final void addCategoryFields(RealmObjectSchema markPoint) {
        if (!markPoint.hasField("category")) {
            markPoint.addField("category", String.class);
        }
        if (!markPoint.hasField("categoryAncestors")) {
            markPoint.addField("categoryAncestors", String.class);
        }
    }

    public final void addCoordinateSourceField(RealmObjectSchema markPoint) {
        if (!markPoint.hasField("coordinateSource")) {
            markPoint.addField("coordinateSource", String.class);
        }
    }

    /**
     * Added as a primitive boolean, so the field is required and existing mark points never hold
     * null in it.
     */
    public final void addLocationInaccurateField(RealmObjectSchema markPoint) {
        if (!markPoint.hasField("locationInaccurate")) {
            markPoint.addField("locationInaccurate", boolean.class);
        }
    }

    /**
     * RealmSchema.get returns null for an unknown class; this turns that case into an
     * IllegalStateException naming the class.
     */
    public final RealmObjectSchema requireObjectSchema(RealmSchema schema, String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalStateException("Missing Realm schema: " + className);
        }
        return objectSchema;
    }
}
