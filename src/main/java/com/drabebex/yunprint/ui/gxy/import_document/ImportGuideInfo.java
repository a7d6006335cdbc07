/*
 * Serializable bundle describing one guide screen. ImportDocumentActivity sends it to
 * SecondImportDocumentActivity under the "INTENT_STRING" extra. packageName and activityName may
 * be null, as in the office, other and file cases, while type tells the guide which source it
 * describes. Plain getters and setters expose each field.
 */
package com.drabebex.yunprint.ui.gxy.import_document;

import java.io.Serializable;

public class ImportGuideInfo implements Serializable {
    String title;
    String description;
    String packageName;
    String activityName;
    String type; //EMAIL, WPS, OFFICE, OTHER, FILE

    /**
     * Drawable resource ids shown by the guide, taken from the *_ICONS arrays; the array reference
     * is stored as given.
     */
    int[] imageResIds;

    public ImportGuideInfo(String title, String description, String packageName, String activityName, String type, int[] imageResIds) {
        this.title = title;
        this.description = description;
        this.packageName = packageName;
        this.activityName = activityName;
        this.type = type;
        this.imageResIds = imageResIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int[] getImageResIds() {
        return imageResIds;
    }

    public void setImageResIds(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }
}
