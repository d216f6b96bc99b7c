// Stand-in for the platform's base library: one page of matches and the count of all matches.
package inc.yukawa.chain.base.core.domain.result;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryResult<T> {
    private List<T> items;
    private long total;
}
