/*
 * Starts the Spring Boot application and scans every component under the shared package root, so
 * the services and controllers get wired.
 */
package inc.yukawa.chain.modules.main;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "inc.yukawa.chain")
public class MainApplication {

    public static void main(String[] args) {
        SpringApplication.run(MainApplication.class, args);
    }
}
