/*
 * Lets a client register a push token with PUT /push-token/add. The body goes to PushTokenAspect,
 * and the PushToken the aspect emits is returned. This controller does not extend
 * RestControllerFlux like most others here, and it logs at info level with its class name as a
 * prefix.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.modules.main.core.aspect.PushTokenAspect;
import inc.yukawa.chain.modules.main.core.domain.push.PushToken;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@Api(value = "Push Token", tags = "Push Token")
@RestController
@RequestMapping(path = "/push-token", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"push-token-aspect", "all-aspects", "default"})
public class PushTokenRest {

    private static final Logger LOG = LoggerFactory.getLogger(PushTokenRest.class);

    private final PushTokenAspect aspect;

    // The aspect is the only collaborator, held for the bean's lifetime.
    public PushTokenRest(PushTokenAspect aspect) { this.aspect = aspect; }


    @PutMapping("/add")
    @ApiOperation("addPushToken")
    public Mono<PushToken> addPushToken(@RequestBody PushToken pushToken) {
        // Logged at info, not debug, so each registration, including the whole token, appears in
        // ordinary logs.
        LOG.info("[{}] addPushToken: {}", getClass().getSimpleName(), pushToken);
        return aspect.addPushToken(pushToken);
    }
}
