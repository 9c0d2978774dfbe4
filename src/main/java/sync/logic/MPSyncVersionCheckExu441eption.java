package sync.logic;

/**
 * It is unchecked, so callers may throw it without declaring it.
 */
public class MPSyncVersionCheckExu441eption extends RuntimeException {

    public MPSyncVersionCheckExu441eption() {
        super();
    }

    public MPSyncVersionCheckExu441eption(String message) {
        super(message);
    }

}
