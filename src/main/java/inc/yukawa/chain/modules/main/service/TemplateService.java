/*
 * Keeps mail templates in a MemoryStore built from three accessors: the template's key, the
 * filter's keyword and the template's subject.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.notification.Template;
import inc.yukawa.chain.base.core.domain.notification.TemplateFilter;
import inc.yukawa.chain.modules.main.core.aspect.TemplateAspect;

import org.springframework.stereotype.Service;

@Service
public class TemplateService extends MemoryStore<Template, TemplateFilter> implements TemplateAspect {

    public TemplateService() {
        super(Template::getKey, TemplateFilter::getKeyword, Template::getSubject);
    }
}
