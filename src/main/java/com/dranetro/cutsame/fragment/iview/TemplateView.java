/*
 * Callbacks a template screen receives: template categories, a template list, further templates to
 * append, and the outcome of downloading one template.
 */
package com.dranetro.cutsame.fragment.iview;

import com.dranetro.cutsame.bean.Template;
import com.dranetro.cutsame.bean.TemplateCategory;
import com.veltatix.video.base.model.IBaseView;

import java.util.List;

public interface TemplateView extends IBaseView {
    void onTemplateCategoryBack(List<TemplateCategory.Category> templateCategoryList);

    void onTemplateListBack(List<Template> templateList);

    void onMoreTemplateBack(List<Template> list);

    /**
     * Both download callbacks echo the template id and whether it is free; only success carries
     * the local cache path.
     */
    void onDownloadTemplateSuccess(String templateId, String cachePath, boolean isFree);

    void onDownloadTemplateError(String templateId, boolean isFree);
}
