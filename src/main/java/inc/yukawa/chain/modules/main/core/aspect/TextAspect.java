/*
 * Exposes text entries through the generic repository contract, keyed by string and filtered by
 * TextFilter.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.rest.ctrl.RepoAspect;
import inc.yukawa.chain.modules.main.core.domain.text.Text;
import inc.yukawa.chain.modules.main.core.domain.text.TextFilter;

public interface TextAspect extends RepoAspect<String, Text, TextFilter> {
}
