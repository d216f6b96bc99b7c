/*
 * Stores push tokens in memory keyed by the token itself; adding the same token again overwrites
 * the earlier entry.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.modules.main.core.aspect.PushTokenAspect;
import inc.yukawa.chain.modules.main.core.domain.push.PushToken;

import org.springframework.stereotype.Service;

import reactor.core.publisher.Mono;

@Service
public class PushTokenService extends MemoryStore<PushToken, Object> implements PushTokenAspect {

    public PushTokenService() {
        // The filter keyword is always null, so generic queries match every token.
        super(PushToken::getToken, filter -> null);
    }

    @Override
    public Mono<PushToken> addPushToken(PushToken pushToken) {
        return Mono.fromCallable(() -> put(pushToken));
    }
}
