/*
 * Exposes notification templates through the generic repository contract, keyed by string and
 * filtered by TemplateFilter.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.notification.Template;
import inc.yukawa.chain.base.core.domain.notification.TemplateFilter;
import inc.yukawa.chain.base.rest.ctrl.RepoAspect;

public interface TemplateAspect extends RepoAspect<String, Template, TemplateFilter> {
}
