/*
 * Keeps settings in memory keyed by key. Keyword search covers key, module and short name, and
 * exact module and short name filters narrow the result. The service also reports the version
 * configured in main.version, maps Setting's field names to type names, and reports this host and
 * port as store metadata.
 */
package inc.yukawa.chain.modules.main.service;

import inc.yukawa.chain.base.core.domain.info.HostStoreInfo;
import inc.yukawa.chain.base.core.domain.result.EditResult;
import inc.yukawa.chain.base.core.domain.result.QueryResult;
import inc.yukawa.chain.modules.main.core.aspect.SettingsAspect;
import inc.yukawa.chain.modules.main.core.domain.setting.Setting;
import inc.yukawa.chain.modules.main.core.domain.setting.SettingFilter;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@Service
public class SettingsService extends MemoryStore<Setting, SettingFilter> implements SettingsAspect {

    private final Environment environment;
    private final String version;

    /**
     * Startup fails when the main.version placeholder cannot be resolved, since no default is
     * given.
     */
    public SettingsService(Environment environment, @Value("${main.version}") String version) {
        super(Setting::getKey, SettingFilter::getKeyword, Setting::getModule, Setting::getShortName);
        this.environment = environment;
        this.version = version;
    }

    /**
     * Combines keyword search with exact matches. A null module or short name in the filter adds
     * no restriction, so module "mail" with no short name keeps every mail setting.
     */
    private Predicate<Setting> matching(SettingFilter filter) {
        return matches(filter.getKeyword()).and(setting -> is(filter.getModule(), setting.getModule())
                && is(filter.getShortName(), setting.getShortName()));
    }

    @Override
    public Flux<Setting> findSettings(SettingFilter filter) {
        return find(matching(filter), filter.getPager());
    }

    @Override
    public Mono<QueryResult<Setting>> querySettings(SettingFilter filter) {
        return query(matching(filter), filter.getPager());
    }

    @Override
    public Mono<Setting> loadSetting(String key) {
        return load(key);
    }

    @Override
    public String findVersion() {
        return version;
    }

    // Creates the setting when absent; without a key it is stored under module-shortName.
    @Override
    public Mono<EditResult> editSetting(Setting setting) {
        return Mono.fromCallable(() -> {
            // Deriving a key needs both parts and changes the passed setting: module mail and
            // shortName host give key mail-host. With neither a key nor both parts, put fails with
            // BAD_REQUEST.
            if (setting.getKey() == null && setting.getModule() != null && setting.getShortName() != null) {
                setting.setKey(setting.getModule() + "-" + setting.getShortName());
            }
            // put overwrites any existing entry; the inherited edit would fail with NOT_FOUND
            // instead.
            return new EditResult(put(setting).getKey());
        });
    }

    @Override
    public Mono<EditResult> deleteSetting(String key) {
        return delete(key);
    }

    @Override
    public Mono<Map<String, ?>> loadMapping() {
        // Maps each declared field name of Setting to the simple name of its type, e.g. key to
        // String. A TreeMap keeps the names sorted, because reflection returns fields in no fixed
        // order.
        return Mono.just(Arrays.stream(Setting.class.getDeclaredFields())
                .collect(Collectors.toMap(Field::getName, field -> field.getType().getSimpleName(), (a, b) -> a, TreeMap::new)));
    }

    @Override
    public Flux<HostStoreInfo> meta() {
        // A failed host-name lookup becomes an error signal through fromCallable.
        // local.server.port is the property Spring sets once the web server has started, and 0 is
        // used when it is absent.
        return Mono.fromCallable(() -> new HostStoreInfo(InetAddress.getLocalHost().getHostName(),
                environment.getProperty("local.server.port", Integer.class, 0), List.of("settings"))).flux();
    }
}
