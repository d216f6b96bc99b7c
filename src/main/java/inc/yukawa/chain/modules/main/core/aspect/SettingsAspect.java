/*
 * Declares access to settings: filtered streams and paged queries; lookup, edit and delete by key;
 * the running version; a map that describes the setting fields; and host metadata. Only
 * findVersion answers synchronously, and the rest are reactive.
 */
package inc.yukawa.chain.modules.main.core.aspect;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import java.util.Map;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

public interface SettingsAspect {

    Flux<Setting> findSettings(SettingFilter filter);

    Mono<QueryResult<Setting>> querySettings(SettingFilter filter);

    Mono<Setting> loadSetting(String key);

    String findVersion();

    Mono<EditResult> editSetting(Setting setting);

    Mono<EditResult> deleteSetting(String key);

    Mono<Map<String, ?>> loadMapping();

    Flux<HostStoreInfo> meta();
}
