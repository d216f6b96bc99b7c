/*
 * Keeps texts in a MemoryStore given the text's key, the filter's keyword and the text itself; the
 * REST tests find a text by a lower-case word of its content.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.modules.main.core.aspect.TextAspect;
import inc.yukawa.chain.modules.main.core.domain.text.Text;
import inc.yukawa.chain.modules.main.core.domain.text.TextFilter;

import org.springframework.stereotype.Service;

@Service
public class TextService extends MemoryStore<Text, TextFilter> implements TextAspect {

    public TextService() {
        super(Text::getKey, TextFilter::getKeyword, Text::getText);
    }
}
