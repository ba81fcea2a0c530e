/*
 * Spring Boot command-line program that loads the model configuration and runs four steps in
 * order, each write in its own TransactionTemplate transaction. It saves roles and users and
 * queries users by role name. It saves a form with two fields and reads them back, then saves four
 * provinces and prints them in NAME_ORDER. Finally it updates one user and prints the snapshot
 * entities found for that user. The snapshot user name and transaction id are set on SnapshotInfo
 * before any write.
 */
package org.seldania.example;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.seldania.model.config.ModelConfig;
import org.seldania.model.entity.AppRole;
import org.seldania.model.entity.AppUser;
import org.seldania.model.entity.Form;
import org.seldania.model.entity.FormField;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.Province;
import org.seldania.model.entity.Territory;
import org.seldania.model.enums.FormFieldType;
import org.seldania.model.repository.AppUserRepository;
import org.seldania.model.repository.ProvinceRepository;
import org.seldania.model.repository.SnapshotGenerator;
import org.seldania.model.repository.SnapshotRepository;
import org.seldania.model.snapshot.SnapshotInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The library in use: ModelConfig on an in-memory H2 database, with snapshots enabled
 * (application.properties). It saves users, a form, territories and a change, and prints what the
 * library gives back.
 */
@SpringBootConfiguration
@Import(ModelConfig.class)
public class Example implements CommandLineRunner {

	@Autowired
	private EntityManager entityManager;

	@Autowired
	private TransactionTemplate transactionTemplate;

	@Autowired
	private AppUserRepository appUserRepository;

	@Autowired
	private ProvinceRepository provinceRepository;

	@Autowired
	private SnapshotRepository snapshotRepository;

	@Autowired
	private SnapshotInfo snapshotInfo;

	public static void main(final String[] args) {
		SpringApplication.run(Example.class, args);
	}

	/**
	 * Files the snapshots of the changed entities.
	 */
	@Bean
	public SnapshotGenerator snapshotGenerator() {
		return new SnapshotGenerator();
	}

	@Override
	public void run(final String... args) {
		// Set before the first transaction, so the values are in place for every write below. The
		// id is random on each run.
		this.snapshotInfo.setConnectedUsername("example");
		this.snapshotInfo.setTransactionId(UUID.randomUUID());

		// Users with roles, found by role name.
		final AppUser ana = this.transactionTemplate.execute(status -> {
			final AppRole admin = this.persist(this.role(AppRole.ROLE_ADMIN));
			final AppRole user = this.persist(this.role(AppRole.ROLE_USER));
			this.persist(this.user("joan", user));
			this.persist(this.user("marta", user));
			return this.persist(this.user("ana", admin));
		});
		// These queries run after the transaction above has committed, so the three saved users
		// are in place. joan and marta are expected under ROLE_USER, and ana under ROLE_ADMIN.
		System.out.println("Users with " + AppRole.ROLE_USER + ": " + this.appUserRepository.findAllByRoleName(AppRole.ROLE_USER).stream().map(AppUser::getUsername).collect(Collectors.toList()));
		System.out.println("Users with " + AppRole.ROLE_ADMIN + ": " + this.appUserRepository.findAllByRoleName(AppRole.ROLE_ADMIN).stream().map(AppUser::getUsername).collect(Collectors.toList()));

		// A form with its fields.
		final Form form = this.transactionTemplate.execute(status -> {
			final FormField name = new FormField();
			name.setName("name");
			name.setType(FormFieldType.TEXT);
			final FormField colour = new FormField();
			colour.setName("colour");
			colour.setType(FormFieldType.OPTIONS);
			colour.setOptionsList(Arrays.asList("red", "green"));
			final Form contact = new Form();
			contact.setName("contact");
			contact.setFieldsList(Arrays.asList(name, colour));
			return this.persist(contact);
		});
		// Looks the form up again by the id assigned on persist. The name field never had an
		// options list set, unlike colour.
		this.entityManager.find(Form.class, form.getId()).getFieldsList()
				.forEach(each -> System.out.println("Form field: " + each.getName() + " " + each.getType() + " " + each.getOptionsList()));

		// Territories, listed in NAME_ORDER.
		this.transactionTemplate.execute(status -> Arrays.asList("Tarragona", "girona", "Lleida", "Barcelona").stream().map(each -> this.persist(this.province(each))).collect(Collectors.toList()));
		final List<Province> provinces = this.provinceRepository.findAll();
		// Given the case-insensitive default-text order that the territory test checks, this
		// prints Barcelona, girona, Lleida, Tarragona.
		provinces.sort(Territory.NAME_ORDER);
		// The Spanish text is the name plus " (es)", so an entry reads like "Lleida / Lleida
		// (es)".
		System.out.println("Provinces: " + provinces.stream().map(each -> each.getName().getDefaultText() + " / " + each.getName().get("es-ES")).collect(Collectors.toList()));

		// A change with snapshots enabled, and the versions filed.
		ana.setName("Ana Maria");
		// ana was changed outside any transaction, so update runs inside a new one for the change
		// to be written.
		this.transactionTemplate.execute(status -> this.appUserRepository.update(ana));
		// Snapshots are looked up by the entity's class name together with its id.
		this.snapshotRepository.findSnapshotEntities(AppUser.class.getName(), ana.getId())
				.forEach(each -> System.out.println("Version of user ana: " + each.getAction() + " " + each.getEntity() + " by " + each.getSnapshot().getUsername()));
	}

	/**
	 * Returns its argument, so a persisted entity can be used inline in lambdas and streams.
	 */
	private <T> T persist(final T entity) {
		this.entityManager.persist(entity);
		return entity;
	}

	private AppRole role(final String rolename) {
		final AppRole role = new AppRole();
		role.setRolename(rolename);
		return role;
	}

	private AppUser user(final String username, final AppRole role) {
		final AppUser user = new AppUser();
		user.setUsername(username);
		user.setName(username);
		user.setEnabled(true);
		user.setRoles(new HashSet<>(Arrays.asList(role)));
		return user;
	}

	private Province province(final String name) {
		final LocalizedString text = new LocalizedString();
		text.add("ca-ES", name);
		// ca-ES is added first, which makes the plain name the default text that NAME_ORDER sorts
		// on.
		text.add("es-ES", name + " (es)");
		final Province province = new Province();
		province.setName(text);
		return province;
	}
}
