/*
 * Accepts a notification through POST /notification/send and hands it to NotificationAspect,
 * returning the aspect's EditResult. @NotNull and @Valid on the parameter, together with
 * @Validated on the class, reject a missing or constraint-breaking body before send runs. The bean
 * loads only under the notification-aspect, all-aspects or default profile.
 */
package inc.yukawa.chain.modules.main.rest;

import inc.yukawa.chain.base.core.domain.notification.Notification;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.webflux.ctrl.RestControllerFlux;
import inc.yukawa.chain.modules.main.core.aspect.NotificationAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Mono;

@Api(tags = "Notification")
@RestController
@RequestMapping(path = "/notification", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_XML_VALUE})
@Profile({"notification-aspect", "all-aspects", "default"})
@Validated
public class NotificationAspectRest extends RestControllerFlux {

    private static final Logger log = LoggerFactory.getLogger(NotificationAspectRest.class);

    // Set once by constructor injection and shared by every request.
    private final NotificationAspect service;

    public NotificationAspectRest(NotificationAspect service) {
        this.service = service;
    }


    @PostMapping("/send")
    @ApiOperation(value = "send", response = EditResult.class)
    public Mono<EditResult> send(@ApiParam(required = true, name = "notification") @RequestBody @NotNull @Valid Notification notification) {
        // The body is logged before delegation, so even a send that fails leaves the received
        // notification in the debug log.
        log.debug("send: {}", notification);
        return service.send(notification);
    }
}
